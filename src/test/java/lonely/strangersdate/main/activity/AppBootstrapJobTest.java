/*
 * Checks the application class named in the manifest and the IntentFactory that LonelyApplication
 * exposes. One member with id 42 is passed to each factory method, and each intent is checked for
 * its target class and the extra it carries. A change to a screen's extra key or target class
 * breaks this test.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lonely.strangersdate.cecommon.IntentFactory;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.ui.activity.message.MessageChatActivity;
import lonely.strangersdate.vnvbrkik.DatingEApp;

@RunWith(RobolectricTestRunner.class)
public class AppBootstrapJobTest {

    @Test
    public void theManifestsAppRoutesSharedRequestsToThisAppsScreens() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DatingEApp);
        IntentFactory screens = LonelyApplication.getInstance().getIntentFactory();
        UserProfile member = new UserProfile();
        // A non-zero id, so the default of 0 from getLongExtra cannot pass the checks.
        member.Id = 42;

        Intent profile = screens.getProfileIntent(app, member);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(42, profile.getLongExtra(UserDetailActivity.EXTRA_MEMBER_ID, 0));
        // The array of levels must arrive unchanged, in the same order.
        Intent vip = screens.createVipIntent(app, new int[]{2, 3});
        assertEquals(BuyVipActivity.class.getName(), vip.getComponent().getClassName());
        assertArrayEquals(new int[]{2, 3}, vip.getIntArrayExtra(BuyVipActivity.VIP_LEVELS_KEY));
        Intent chat = screens.createChatIntent(app, member);
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42, chat.getLongExtra(MessageChatActivity.EXTRA_USER_ID, 0));
        // The login intent carries no member, so only its target is checked.
        assertEquals(TabNavigationActivity.class.getName(), screens.getLoginIntent(app).getComponent().getClassName());
    }
}
