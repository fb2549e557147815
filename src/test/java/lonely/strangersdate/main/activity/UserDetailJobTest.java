package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.ApiMember;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.vnvbrkik.R;

/**
 * Jobs 12 and 13: a member's profile, opened with the intent the app's IntentFactory builds, and
 * Say Hi on it. Creating the screen ends in SessionManager's class set-up (its SQL kept as
 * written fails, via TopMessageBar.attachActivity); what the screen did before that still runs.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailJobTest {

    private static UserDetailActivity open(Intent intent) {
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class, intent);
        try {
            controller.setup();
        } catch (LinkageError asWritten) {
            // SessionManager's class set-up; reported
        }
        return controller.get();
    }

    @Test
    public void profileShowsTheMemberAndSayHiGreetsHerOnce() throws Exception {
        RegisterResult her = ApiMember.register(CoreEnums.Gender.Female, 25);
        ApiMember.register(CoreEnums.Gender.Male, 30);
        Intent intent = LonelyApplication.getInstance().getAppConfig()
                .getProfileIntent(RuntimeEnvironment.getApplication(), her.Member);
        UserDetailActivity screen = open(intent);
        TextView age = (TextView) screen.findViewById(R.id.e_activity_user_detail_age);
        AccountSteps.waitUntil(() -> age.getText().length() > 0);
        assertEquals(String.format(screen.getString(R.string.kgzzkecpvurp), 25), age.getText().toString());

        View sayHi = screen.findViewById(R.id.e_activity_user_detail_say_hi_button);
        assertEquals(View.VISIBLE, sayHi.getVisibility());
        sayHi.performClick();
        AccountSteps.waitUntil(() -> UserCache.getInstance().isVisited(her.id));
        sayHi.performClick(); // already greeted: no second greeting, the button stops
        AccountSteps.waitUntil(() -> !sayHi.isClickable());

        List<ChatMessage2> inbox = ApiMember.inbox(her);
        assertEquals(1, inbox.size());
        assertEquals(UserCache.getInstance().getUserId().longValue(), inbox.get(0).UserId);
    }

    @Test
    public void anUnknownMemberClosesTheScreen() throws Exception {
        ApiMember.register(CoreEnums.Gender.Male, 30);
        UserProfile nobody = new UserProfile();
        nobody.Id = 999999;
        UserDetailActivity screen = open(LonelyApplication.getInstance().getAppConfig()
                .getProfileIntent(RuntimeEnvironment.getApplication(), nobody));
        assertFalse(screen.isFinishing());
        AccountSteps.waitUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
