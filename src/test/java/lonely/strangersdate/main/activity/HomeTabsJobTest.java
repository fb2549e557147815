/*
 * Robolectric test of the leave confirmation on MainTabActivity. After registering a male account
 * aged 33, it builds the tab host with a plain intent and carries on even if setup throws a
 * NullPointerException. It then presses Back twice: the exit dialog is cancelled once and
 * confirmed once, and only the confirm finishes the activity.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.data.CoreEnums;

/**
 * Job 6: the tab host, opened with the intent the register screen builds. Building its tabs fails
 * as written (tab views found by hidden names, MainTabActivity.initTabs: NullPointerException);
 * Back still asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobTest {

    @Test
    public void backAsksBeforeLeavingCancelStaysConfirmEnds() throws Exception {
        AccountSteps.register(CoreEnums.Gender.Male, 33);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // setup may throw a NullPointerException. It is caught, and the activity is used as far as
        // it got, because the Back checks below need only the exit dialog.
        try {
            controller.setup();
        } catch (NullPointerException asWritten) {
            // reported: the tab views are looked up by names the resources do not hold
        }
        MainTabActivity home = controller.get();
        home.onBackPressed();
        // ShadowDialog keeps the most recently shown dialog, which here is the one Back just
        // opened.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        // Cancel dismisses the dialog and leaves the activity running.
        exit.findViewById(R.id.dialog_exit_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A second Back opens a new dialog. Its confirm button is the one that finishes the
        // activity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_confirm).performClick();
        assertTrue(home.isFinishing());
    }
}
