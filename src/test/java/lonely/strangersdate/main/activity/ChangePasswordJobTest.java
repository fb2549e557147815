/*
 * Robolectric tests of the password-change screen SettingsEntryActivity. Each test first registers
 * an account through AccountSteps, so UserCache holds an id and a password. It then builds the
 * screen, fills the new and confirm fields through submit, clicks confirm, and checks the error
 * tip, toast, dialog or cache that results. The success test also starts VersionRouterActivity
 * afterwards, so the start-up login has to accept the password that is now cached.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.vnvbrkik.R;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    @Test
    public void aNewPasswordIsStoredAndTheNextStartLogsInWithIt() throws Exception {
        AccountSteps.register(true);
        SettingsEntryActivity screen = Robolectric.buildActivity(SettingsEntryActivity.class).setup().get();
        // The screen pre-fills the user id and the current password from UserCache. These asserts
        // hold only because register has just filled the cache.
        assertEquals(String.valueOf(UserCache.getInstance().getUserId()), text(screen, R.id.f_activity_modify_password_user_id));
        assertEquals(UserCache.getInstance().getPassword(), text(screen, R.id.f_activity_modify_password_current_password));
        // The two fields carry the same seven-character value, so both the length check and the
        // match check pass and the change request goes out.
        submit(screen, "secret7", "secret7");
        // The answer arrives asynchronously. The screen finishing is the sign that the change was
        // accepted.
        AccountSteps.waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        // The cached password is replaced only after a success. The second test checks that it
        // stays the same when the change is refused.
        assertEquals("secret7", UserCache.getInstance().getPassword());

        // A fresh start of the router logs in with whatever is cached now. Reaching
        // MainTabActivity shows that the new password is the one accepted.
        Activity router = Robolectric.buildActivity(VersionRouterActivity.class).setup().get();
        assertEquals(MainTabActivity.class.getName(), AccountSteps.nextStarted(router).getComponent().getClassName());
    }

    @Test
    public void aShortOrUnmatchedNewPasswordOrAWrongOldOneIsRefused() throws Exception {
        AccountSteps.register(true);
        SettingsEntryActivity screen = Robolectric.buildActivity(SettingsEntryActivity.class).setup().get();
        // A five-character value gets the too-short tip. Since "secret7" (seven characters)
        // passes, the minimum length lies at six or seven.
        submit(screen, "12345", "12345");
        assertEquals(screen.getString(R.string.password_too_short), text(screen, R.id.modify_act_pwd_error_tip));
        // With equal lengths but different texts, the not-match tip replaces the earlier text in
        // the same view.
        submit(screen, "secret7", "secret8");
        assertEquals(screen.getString(R.string.password_not_match), text(screen, R.id.modify_act_pwd_error_tip));

        // Only the cached current password is wrong now. The new fields pass the local checks, so
        // the refusal has to come back from the request.
        UserCache.getInstance().setPassword("stale");
        submit(screen, "secret7", "secret7");
        // the request's progress dialog is an AlertDialog too: wait for the answer's dialog
        AccountSteps.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The refusal is shown as an AlertDialog whose message is this exact text.
        assertEquals("The old password is wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // On refusal the cache keeps the value set above, and the screen stays open.
        assertEquals("stale", UserCache.getInstance().getPassword());
        assertFalse(screen.isFinishing());
    }

    /**
     * Fills the new-password and confirm fields and clicks the confirm button. Idling the main
     * looper then runs whatever the click posted, so local validation tips are visible on return.
     * Answers that come back over the network still need waitUntil.
     */
    private static void submit(Activity screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.modify_act_input_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.modify_act_confirm_new_pwd)).setText(confirm);
        screen.findViewById(R.id.modify_act_pwd_config_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's current text as a String, so it can be compared with cached values and
     * string resources.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
