/*
 * Covers BatchSayHiActivity with two registered members: a female whose inbox is read at the end,
 * and a male who then runs the screen. The first test waits for the grid to fill, presses say-hi,
 * and then polls the launcher route until it stops asking for the alert, because the greetings go
 * out in the background. Only then does it check her inbox. The second test gives the member a
 * head photo first, so skip closes the screen without starting another one.
 */
package lonely.strangersdate.cecommon.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.ExitAwareActivity;
import lonely.strangersdate.main.activity.VersionRouterActivity;

/** Job 14: greet the recommended members at once. */
@RunWith(RobolectricTestRunner.class)
public class BatchSayHiJobTest {

    @Test
    public void sayHiGreetsEveryShownMemberThenAsksForAHeadPhoto() throws Exception {
        // Her registration result is kept so that her inbox can be read after the second
        // registration becomes the cached member.
        RegisterResult her = AccountSteps.register(CoreEnums.Gender.Female, 22);
        AccountSteps.register(CoreEnums.Gender.Male, 35);
        BatchSayHiActivity screen = Robolectric.buildActivity(BatchSayHiActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.batch_sayhi_act_grid_view);
        // Waits until the grid has members, and the grid never shows more than nine of them.
        AccountSteps.waitUntil(() -> grid.getAdapter().getCount() > 0);
        assertTrue(grid.getAdapter().getCount() <= 9);

        screen.findViewById(R.id.batch_sayhi_act_sayhi_button).performClick();
        // a new member has no head photo yet
        assertEquals(ProfileHeadActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Read after the second registration, so this is the male member who sent the greetings.
        long me = UserCache.getInstance().getUserId();
        // the greetings go out without a callback to wait for; once sent, the start no longer
        // offers it (checked before signing in as her, so they go out under this member)
        for (int i = 0; i < 50 && showsAlert(); i++) {
            Thread.sleep(100);
        }
        assertFalse(showsAlert());
        // Her inbox must hold at least one message whose UserId is this member's.
        assertTrue(AccountSteps.inbox(her, m -> m.UserId == me).stream().anyMatch(m -> m.UserId == me));
    }

    private static boolean showsAlert() throws InterruptedException {
        // Each call builds a fresh launcher screen and reads the show-alert extra from the screen
        // it starts.
        Activity router = Robolectric.buildActivity(VersionRouterActivity.class).setup().get();
        // A missing extra counts as true, so only an explicit false ends the wait.
        return AccountSteps.nextStarted(router).getBooleanExtra(ExitAwareActivity.extraShowAlert, true);
    }

    @Test
    public void skipWithAHeadPhotoJustCloses() throws Exception {
        AccountSteps.register(CoreEnums.Gender.Male, 35);
        // Sets a head photo object on the server and caches the profile that comes back, so the
        // screen sees a member who has a head photo.
        UserCache.getInstance().setProfile(AccountSteps.<UserProfile>call(
                cb -> UserApi.setObject("head-1", CoreEnums.CloudObjectType.HeadPhoto, cb, null, false)));
        BatchSayHiActivity screen = Robolectric.buildActivity(BatchSayHiActivity.class).setup().get();
        screen.findViewById(R.id.batch_sayhi_act_skip_btn).performClick();
        assertTrue(screen.isFinishing());
        // No screen is started: with a head photo, skip asks for nothing more.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
