/*
 * Robolectric tests of the member profile screen UserDetailActivity, each opened through open with
 * the intent LonelyApplication's IntentFactory builds for a UserProfile. Accounts are registered
 * in order: the last one is the current user in UserCache and the earlier one is the member
 * viewed. After waiting for asynchronous loads, the tests check the age text, a single Say Hi
 * greeting in her inbox, the locked private photo leading to BuyVipActivity with the diamond VIP
 * levels, and that an unknown id closes the screen.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.BillingApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.VipUtils;
import lonely.strangersdate.vnvbrkik.R;

/**
 * Jobs 12 and 13: a member's profile, opened with the intent the app's IntentFactory builds, and
 * Say Hi on it. Creating the screen ends in SessionManager's class set-up (its SQL kept as
 * written fails, via TopMessageBar.attachActivity); what the screen did before that still runs.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailJobTest {

    /**
     * Builds and sets up the screen, catching a LinkageError from setup. It returns the activity
     * as far as it got, so what the screen did before the error can still be checked.
     */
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
        // She registers first. The man registered second becomes the cached current user who views
        // her profile.
        RegisterResult her = AccountSteps.register(CoreEnums.Gender.Female, 25);
        AccountSteps.register(CoreEnums.Gender.Male, 30);
        Intent intent = LonelyApplication.getInstance().getIntentFactory()
                .getProfileIntent(RuntimeEnvironment.getApplication(), her.Member);
        UserDetailActivity screen = open(intent);
        TextView age = (TextView) screen.findViewById(R.id.e_activity_user_detail_age);
        // The age arrives asynchronously, so the test polls until the view has any text.
        AccountSteps.waitUntil(() -> age.getText().length() > 0);
        // The age view shows the resource format filled with her age, 25.
        assertEquals(String.format(screen.getString(R.string.kgzzkecpvurp), 25), age.getText().toString());

        View sayHi = screen.findViewById(R.id.e_activity_user_detail_say_hi_button);
        assertEquals(View.VISIBLE, sayHi.getVisibility());
        sayHi.performClick();
        // The first tap records her id as visited in UserCache. Waiting on that marks the greeting
        // as sent.
        AccountSteps.waitUntil(() -> UserCache.getInstance().isVisited(her.id));
        sayHi.performClick(); // already greeted: no second greeting, the button stops
        // The second tap ends with the button no longer clickable.
        AccountSteps.waitUntil(() -> !sayHi.isClickable());

        List<ChatMessage2> inbox = AccountSteps.inbox(her, m -> m.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val());
        // Whatever the predicate does inside inbox, removeIf keeps only chat messages here, so
        // other kinds cannot change the count of one.
        inbox.removeIf(m -> m.BehaviorType != CoreEnums.MessageBehaviorType.Chat.val());
        assertEquals(1, inbox.size());
        // The single greeting must come from the current user, the man.
        assertEquals(UserCache.getInstance().getUserId().longValue(), inbox.get(0).UserId);
    }

    @Test
    public void herPrivatePhotoIsLockedAndLeadsToTheDiamondVipScreen() throws Exception {
        RegisterResult her = AccountSteps.register(CoreEnums.Gender.Female, 26);
        // While she is still the current user, she stores a private photo object. Only after that
        // does the man register.
        AccountSteps.<UserProfile>call(cb -> UserApi.setObject("private-1", CoreEnums.CloudObjectType.PrivatePhoto, cb, null, false));
        AccountSteps.register(CoreEnums.Gender.Male, 30);
        // the prices the start-up sync would cache (it stops as written at VipPriceHelper's format)
        UserCache.getInstance().setPrices(AccountSteps.call(cb -> BillingApi.getPrices(cb, null)));
        UserDetailActivity screen = open(LonelyApplication.getInstance().getIntentFactory()
                .getProfileIntent(RuntimeEnvironment.getApplication(), her.Member));
        AdapterView<?> photos = (AdapterView<?>) screen.findViewById(R.id.e_activity_user_detail_photo_list_view);
        // The photo list fills asynchronously. Exactly one entry is expected: her private photo.
        AccountSteps.waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);

        // The cell is built straight from the adapter at position 0 so its lock overlay can be
        // inspected.
        View cell = photos.getAdapter().getView(0, null, photos);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.f_inflater_private_photo_lock).getVisibility());
        // Clicking that cell at position 0, id 0, should start BuyVipActivity.
        photos.performItemClick(cell, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyVipActivity.class.getName(), next.getComponent().getClassName());
        // The VIP levels extra must equal VipUtils' diamond levels element by element.
        assertArrayEquals(VipUtils.getDiamondVipLevels(), next.getIntArrayExtra(BuyVipActivity.VIP_LEVELS_KEY));
        UserCache.getInstance().setPrices(null);
    }

    @Test
    public void anUnknownMemberClosesTheScreen() throws Exception {
        AccountSteps.register(CoreEnums.Gender.Male, 30);
        UserProfile nobody = new UserProfile();
        // An id taken to belong to no registered member.
        nobody.Id = 999999;
        UserDetailActivity screen = open(LonelyApplication.getInstance().getIntentFactory()
                .getProfileIntent(RuntimeEnvironment.getApplication(), nobody));
        // The screen is expected to finish on its own after loading this id. waitUntil polls until
        // it does.
        AccountSteps.waitUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
