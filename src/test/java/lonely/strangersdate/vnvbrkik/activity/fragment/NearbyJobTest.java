package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.UserDetailActivity;
import lonely.strangersdate.vnvbrkik.adapter.PhotoGridAdapter;

import me.maxwin.view.XListView;

/** Job 7: the nearby grid, hosted in a plain activity (its tab host fails as written). */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {

    @Test
    public void nearbyListsOtherMembersPagesOnAndOpensTheTappedOne() throws Exception {
        UserProfile first = AccountSteps.register(CoreEnums.Gender.Female, 24).Member;
        UserProfile second = AccountSteps.register(CoreEnums.Gender.Female, 26).Member;
        UserProfile me = AccountSteps.register(CoreEnums.Gender.Male, 30).Member;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        NearbyFragment page = new NearbyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        XListView list = (XListView) page.getView().findViewById(R.id.e_fragment_nearby_list_content);
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
        PhotoGridAdapter grid = (PhotoGridAdapter) wrapper.getWrappedAdapter();
        View loadMore = ((ViewGroup) wrapper.getView(wrapper.getCount() - 1, null, list)).getChildAt(0);
        AccountSteps.waitUntil(() -> loadMore.getVisibility() == View.VISIBLE);

        // page 1: the others, newest first, without me; three to a row
        assertEquals(second.Id, ((UserProfile) grid.getItem(0)).Id);
        assertEquals(first.Id, ((UserProfile) grid.getItem(1)).Id);
        int rows = grid.getCount();

        // page 2 is empty: nothing is added and loading more stops
        loadMore.performClick();
        AccountSteps.waitUntil(() -> loadMore.getVisibility() == View.GONE);
        assertEquals(rows, grid.getCount());

        // a tapped cell opens the profile screen at that user's index, sharing the list
        View cell = new View(host);
        cell.setTag(1);
        grid.onClick(cell);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(UserDetailActivity.EXTRA_FROM_NEARBY, false));
        assertEquals(1, next.getIntExtra(UserDetailActivity.EXTRA_START_INDEX, -1));
        assertEquals(first.Id, PhotoGridAdapter.selectedItems.get(1).Id);
        assertTrue(PhotoGridAdapter.selectedItems.stream().noneMatch(p -> p.Id == me.Id));
    }
}
