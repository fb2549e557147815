package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void registeringAsAWomanOfTheDefaultAgeOpensTheMainTabs() throws Exception {
        AgeGenderRegisterActivity screen = AccountSteps.register(false);
        Intent next = AccountSteps.nextStarted(screen);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        UserProfile me = UserCache.getInstance().getProfile();
        assertEquals(me.Id, (long) UserCache.getInstance().getUserId());
        assertEquals(CoreEnums.Gender.Female.val(), me.Gender);
        assertEquals(20, me.Age);
        assertTrue(UserCache.getInstance().getPassword().length() > 0);
    }

    @Test
    public void withoutAcceptingTheTermsNothingIsRegisteredAndTheLinkShowsTheTerms() throws Exception {
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        TestServer.start();
        Long before = UserCache.getInstance().getUserId();
        screen.findViewById(R.id.activity_register_male).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.blcnhtynkdnx), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(before, UserCache.getInstance().getUserId());

        screen.findViewById(R.id.e_activity_register_go_protocol).performClick();
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        TermsActivity page = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        WebView web = page.findViewById(R.id.ce_activity_term_content);
        assertEquals(CEConfig.termUrl, shadowOf(web).getLastLoadedUrl());
    }
}
