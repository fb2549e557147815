/*
 * Checks the area button of FilterPagerFragment, hosted in a bare FragmentActivity, against
 * accounts made through AccountSteps. The first test reads the member's area from UserCache and
 * checks the intent the button starts. The second test gives members different areas, feeds a
 * picked area back through onActivityResult, and polls the nearby list until the filter shows in
 * it. In the second test, each setProfileField call follows the register call whose member it is
 * meant to change, so the order of those calls decides which member gets which area.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.AreaInfo;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.Pair;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.VipSearchActivity;

/**
 * Job 9, the parts that run: the area button shows the member's area and opens the search filter
 * with it, and the area it returns becomes the search province. The filter screen itself stops in
 * onCreate (TitleBarView.setRightTextColorRes reaches SessionManager, whose SQL kept as written
 * fails; reported) before its pickers are set up.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterJobTest {

    @Test
    public void areaButtonOpensTheSearchFilterWithTheShownArea() throws Exception {
        // The area is set on the cached profile before the fragment is created, so it is already
        // there when the fragment builds its view and fills the button.
        UserProfile me = AccountSteps.register(CoreEnums.Gender.Male, 28).Member;
        me.Area = "North";
        UserCache.getInstance().setProfile(me);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        FilterPagerFragment page = new FilterPagerFragment();
        // commitNow attaches the fragment at once, so getView on the next line already has the
        // inflated layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView area = (TextView) page.getView().findViewById(R.id.e_main_fragment_filter_button);
        assertEquals("North", area.getText().toString());

        area.performClick();
        // Robolectric records the started intent instead of launching it, so the target class and
        // the area extra can be read back here.
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(VipSearchActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("North", request.getStringExtra(VipSearchActivity.areaExtraKey));
    }

    @Test
    public void anAreaPickedOnTheSearchFilterListsOnlyTheMembersOfThatArea() throws Exception {
        // the member's area as the edit-profile screen sends it (EditProfileActivity.java:274)
        String areaField = "provincisland'se".replace(AppUtils.getString2(R.string.lenbvphlyawn), "");
        // The names south and north follow the area index each member is given below, index 1 and
        // index 0 of the area list.
        long south = AccountSteps.register(CoreEnums.Gender.Female, 25).Member.Id;
        List<AreaInfo> areas = UserCache.getInstance().getAreas();
        AccountSteps.<UserProfile>call(cb -> UserApi.setProfileField(areaField, areas.get(1).Key, cb, null));
        long north = AccountSteps.register(CoreEnums.Gender.Female, 26).Member.Id;
        AccountSteps.<UserProfile>call(cb -> UserApi.setProfileField(areaField, areas.get(0).Key, cb, null));
        // The male member is registered last, and he is the viewer whose nearby list is fetched
        // below.
        AccountSteps.register(CoreEnums.Gender.Male, 28);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        FilterPagerFragment page = new FilterPagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // the search filter returns its picked option as SearchFilterActivity.returnSelection does
        Pair<String, String> picked = ProfileOptions.getCountryOptions().get(1);
        // The result is delivered straight to the fragment, with the picked option's value as the
        // area and its key as the area name. The assertions below assume this option stands for
        // the same area as areas.get(1).
        page.onActivityResult(1, 100, new Intent().putExtra(VipSearchActivity.areaExtraKey, picked.value)
                .putExtra(VipSearchActivity.areaNameExtraKey, picked.key));
        // the nearby tab's list, once the filter is in force
        for (int i = 0; ; i++) {
            // The list is polled because the filter the fragment sends may not be in force yet
            // when this first runs.
            List<UserProfile> listed = AccountSteps.call(cb -> UserApi.getHomeUserList(1, cb, null));
            // The loop ends only once north has dropped out. Then south must still be listed, and
            // every listed member must have area 1.
            if (listed.stream().noneMatch(p -> p.Id == north)) {
                assertTrue(listed.stream().anyMatch(p -> p.Id == south));
                assertTrue(listed.stream().allMatch(p -> areas.get(1).Key.equals(p.Area)));
                return;
            }
            // Allows 50 retries 100 ms apart, about five seconds; on the pass where i is 50 the
            // assertion fails the test.
            assertTrue(i < 50);
            Thread.sleep(100);
        }
    }
}
