/*
 * Robolectric tests of the age-and-gender registration screen AgeGenderRegisterActivity. The first
 * test registers a woman through AccountSteps and checks the profile and password cached in
 * UserCache. The second leaves the terms unaccepted and checks that tapping a gender registers
 * nothing, and that the terms and login links each start their screen. The terms link is followed
 * into a real TermsActivity to check that its WebView loads CEConfig.termUrl.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.TestServer;
import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.ui.activity.setting.TermsActivity;
import lonely.strangersdate.vnvbrkik.R;

/**
 * Jobs 3 and 47. The new account is cached, but the screen does not go on to the main tabs:
 * SessionManager.init fails on the database's SQL as written (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void registeringAsAWomanOfTheDefaultAgeCachesTheNewAccount() throws Exception {
        // register(false) takes the path pinned down below: Gender Female and the default Age of
        // 20.
        AccountSteps.register(false);
        UserProfile me = UserCache.getInstance().getProfile();
        assertEquals(CoreEnums.Gender.Female.val(), me.Gender);
        assertEquals(20, me.Age);
        // A registered account always gets a non-empty password in the cache.
        assertFalse(UserCache.getInstance().getPassword().isEmpty());
    }

    @Test
    public void withoutAcceptingTheTermsNothingIsRegisteredAndTheLinksOpenTermsAndLogin() throws Exception {
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        // The test server is running, so a request made by the tap would reach it. The id check
        // below shows that no new account was cached.
        TestServer.start();
        // This is the id cached before the tap, possibly null. assertEquals handles null, so an
        // unchanged value means no account replaced it.
        Long before = UserCache.getInstance().getUserId();
        // With the terms not accepted, the gender tap only shows the terms toast and starts
        // nothing.
        screen.findViewById(R.id.activity_register_male).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.blcnhtynkdnx), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(before, UserCache.getInstance().getUserId());

        screen.findViewById(R.id.e_activity_register_go_protocol).performClick();
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        // The intent the link started is replayed into a real TermsActivity, so the WebView's last
        // loaded URL can be checked.
        TermsActivity page = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        WebView web = page.findViewById(R.id.ce_activity_term_content);
        assertEquals(CEConfig.termUrl, shadowOf(web).getLastLoadedUrl());

        // The login link is taken as the last child of the male button's grandparent. This holds
        // only while it stays last in that container.
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.activity_register_male).getParent().getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertEquals(TabNavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
