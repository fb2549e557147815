/*
 * Robolectric tests of the login screen TabNavigationActivity. After AccountSteps registers an
 * account, the screen should pre-fill the cached id and password and lay the form out fully below
 * the title bar. The login button should then either start MainTabActivity and finish, or stay on
 * the screen with a toast or a message. The button is located by loginButton as the view that
 * follows the password field in the same parent.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.vnvbrkik.R;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void theCachedIdAndPasswordLogInAndOpenTheMainTabs() throws Exception {
        AccountSteps.register(true);
        TabNavigationActivity login = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        EditText id = login.findViewById(R.id.f_activity_login_id);
        EditText password = login.findViewById(R.id.f_activity_login_password);
        assertEquals(String.valueOf(UserCache.getInstance().getUserId()), id.getText().toString());
        assertEquals(UserCache.getInstance().getPassword(), password.getText().toString());
        // the form is on screen below the title bar
        View bar = login.findViewById(R.id.f_login_activity_title_bar_view);
        // getLocationInWindow writes x into index 0 and y into index 1 of the array it is given.
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        // The same visibility and placement check runs on the id field, the password field and the
        // login button.
        for (View field : new View[]{id, password, loginButton(login)}) {
            int[] at = new int[2];
            field.getLocationInWindow(at);
            assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
            // In window coordinates, each view's top must be at or below the bar's bottom edge,
            // and its bottom must lie within the root view's height. For example, a bar at y 0
            // with height 48 needs every top at 48 or more.
            assertTrue(at[1] >= barAt[1] + bar.getHeight() && at[1] + field.getHeight() <= field.getRootView().getHeight());
        }
        loginButton(login).performClick();
        assertEquals(MainTabActivity.class.getName(), AccountSteps.nextStarted(login).getComponent().getClassName());
        // A successful login also finishes the login screen, so it is left off the back stack.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNonNumericIdOrAWrongPasswordKeepsTheLoginScreen() throws Exception {
        AccountSteps.register(true);
        // The registered password is kept so the wrong one can be built from it and the cache
        // compared afterwards.
        String stored = UserCache.getInstance().getPassword();
        UserCache.getInstance().setUserId(null); // nothing cached but the profile that fills the id
        TabNavigationActivity login = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        EditText id = login.findViewById(R.id.f_activity_login_id);
        // The id shown now is saved so it can be restored after the non-numeric attempt.
        String myId = id.getText().toString();
        // "me" is not a number. The click should only raise a toast, which idling the looper lets
        // appear.
        id.setText("me");
        loginButton(login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());

        id.setText(myId);
        ((EditText) login.findViewById(R.id.f_activity_login_password)).setText(stored + "x");
        loginButton(login).performClick();
        // The refusal comes back asynchronously, so the test waits until the screen shows this
        // message string.
        AccountSteps.waitUntil(() -> AccountSteps.shows(login, login.getString(R.string.hjdvkqtcdruz)));
        // No activity is started, the screen stays open, and the failed login leaves the cached
        // password untouched.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals(stored, UserCache.getInstance().getPassword());
    }

    /**
     * Finds the login button as the sibling right after the password field in its parent. The
     * layout must keep the two adjacent for this to work.
     */
    private static View loginButton(TabNavigationActivity login) {
        View password = login.findViewById(R.id.f_activity_login_password);
        android.view.ViewGroup form = (android.view.ViewGroup) password.getParent();
        return form.getChildAt(form.indexOfChild(password) + 1);
    }
}
