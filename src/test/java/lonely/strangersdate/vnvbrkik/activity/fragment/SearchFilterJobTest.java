package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.VipSearchActivity;

/**
 * Job 9, the part that runs: the area button shows the member's area and opens the search filter
 * with it. The filter screen itself stops in onCreate (TitleBarView.setRightTextColorRes reaches
 * SessionManager, whose SQL kept as written fails; reported) before its pickers are set up.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterJobTest {

    @Test
    public void areaButtonOpensTheSearchFilterWithTheShownArea() throws Exception {
        UserProfile me = AccountSteps.register(CoreEnums.Gender.Male, 28).Member;
        me.Area = "North";
        UserCache.getInstance().setProfile(me);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        FilterPagerFragment page = new FilterPagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView area = (TextView) page.getView().findViewById(R.id.e_main_fragment_filter_button);
        assertEquals("North", area.getText().toString());

        area.performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(VipSearchActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("North", request.getStringExtra(VipSearchActivity.areaExtraKey));
    }
}
