/*
 * Robolectric test of the settings screen SettingsActivity2. Each row is clicked through clicked
 * to check which activity it starts. Log-out is then cancelled and confirmed in its exit dialog,
 * and the login intent it starts is replayed into TabNavigationActivity to check where leaving
 * that screen goes. Robolectric's shadow queues started intents and each getNextStartedActivity
 * call takes one off, so clicks and reads must stay in the same order.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.activity.BlacklistActivity;
import lonely.strangersdate.cecommon.activity.LoginActivity;
import lonely.strangersdate.cecommon.ui.activity.setting.TermsActivity;
import lonely.strangersdate.vnvbrkik.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void settingsOpenTheirScreensAndLogOutRestartsAtTheLoginScreen() throws Exception {
        AccountSteps.register(true);
        SettingsActivity2 settings = Robolectric.buildActivity(SettingsActivity2.class).setup().get();
        // The modify-password row opens SettingsEntryActivity, the about row opens TermsActivity,
        // and the block row opens BlacklistActivity.
        assertEquals(SettingsEntryActivity.class.getName(), clicked(settings, R.id.f_activity_setting_modify_password));
        assertEquals(TermsActivity.class.getName(), clicked(settings, R.id.f_activity_setting_about));
        assertEquals(BlacklistActivity.class.getName(), clicked(settings, R.id.f_activity_setting_block_line));

        settings.findViewById(R.id.f_activity_setting_exit_login).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_exit_cancel).performClick();
        // Idling runs whatever the cancel click posted, so a dismissal or a start would already
        // have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null means cancel started nothing. The three row starts were already taken off the queue
        // by clicked.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.f_activity_setting_exit_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_exit_confirm).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(TabNavigationActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags and no others: the login screen opens as a new task that clears
        // the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Confirming log-out also finishes the settings screen.
        assertTrue(settings.isFinishing());

        // Leaving the login screen reached by logging out opens registration.
        TabNavigationActivity screen = Robolectric.buildActivity(TabNavigationActivity.class, login).setup().get();
        // On this login screen, the title bar's left button starts registration and finishes the
        // screen.
        screen.findViewById(R.id.ce_title_bar_left).performClick();
        assertEquals(AgeGenderRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The log-out intent also carries LoginActivity's exit extra, set to true.
        assertTrue(login.getBooleanExtra(LoginActivity.exitExtraKey, false));
    }

    /**
     * Clicks the view with the given id and returns the class name of the activity it started,
     * taking that intent off the shadow's queue.
     */
    private static String clicked(SettingsActivity2 settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }
}
