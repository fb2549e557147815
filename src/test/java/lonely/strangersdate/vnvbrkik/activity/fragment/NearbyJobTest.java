/*
 * Robolectric tests of the nearby grid NearbyFragment, added to a plain FragmentActivity. Members
 * are registered through AccountSteps, the last one being the current user. The fragment's
 * XListView is read through its HeaderViewListAdapter to reach the PhotoGridAdapter and the
 * footer's load-more view. The tests check row order and paging, that a failed load-more asks for
 * the same page again, and that tapping a cell starts UserDetailActivity with the static
 * selectedItems list filled. A further test checks that a page arriving after the fragment is
 * removed causes no uncaught exception. Paging is followed through the footer's visibility and
 * text.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.TestServer;
import lonely.strangersdate.cecommon.CEConfig;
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
        // Only create and start run, not setup, so the host is never resumed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        NearbyFragment page = new NearbyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        XListView list = (XListView) page.getView().findViewById(R.id.e_fragment_nearby_list_content);
        // XListView wraps its adapter to add header and footer views. The wrapped adapter is the
        // PhotoGridAdapter.
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
        PhotoGridAdapter grid = (PhotoGridAdapter) wrapper.getWrappedAdapter();
        // The footer is the last item, and its first child is taken as the load-more view.
        View loadMore = ((ViewGroup) wrapper.getView(wrapper.getCount() - 1, null, list)).getChildAt(0);
        // The load-more view becoming visible marks page 1 as loaded.
        AccountSteps.waitUntil(() -> loadMore.getVisibility() == View.VISIBLE);

        // page 1: the others, newest first, without me; three to a row
        List<UserProfile> row = (List<UserProfile>) grid.getItem(0);
        // The second woman registered later, so she comes first.
        assertEquals(second.Id, row.get(0).Id);
        assertEquals(first.Id, row.get(1).Id);
        // The row count after page 1, kept to compare after the next load.
        int rows = grid.getCount();

        // page 2 is empty: nothing is added and loading more stops
        loadMore.performClick();
        // An empty page hides the load-more view and adds no rows.
        AccountSteps.waitUntil(() -> loadMore.getVisibility() == View.GONE);
        assertEquals(rows, grid.getCount());

        // a tapped cell opens the profile screen at that user's index, sharing the list
        View cell = new View(host);
        // The tag is the member's index in the flat list. Index 1 is the second entry, the first
        // woman, since the second woman is at 0.
        cell.setTag(1);
        grid.onClick(cell);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(UserDetailActivity.EXTRA_FROM_NEARBY, false));
        assertEquals(1, next.getIntExtra(UserDetailActivity.EXTRA_START_INDEX, -1));
        // selectedItems is a static list shared with the profile screen. Index 1 matches the start
        // index in the intent, and the current user is absent from it.
        assertEquals(first.Id, PhotoGridAdapter.selectedItems.get(1).Id);
        assertTrue(PhotoGridAdapter.selectedItems.stream().noneMatch(p -> p.Id == me.Id));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        UserProfile oldest = AccountSteps.register(CoreEnums.Gender.Female, 24).Member;
        // With the loop, 100 women are registered. Page 1 holds 99 of them, newest first, so the
        // oldest is pushed onto page 2.
        for (int i = 0; i < 99; i++) { // one more than page 1's 99
            AccountSteps.register(CoreEnums.Gender.Female, 25);
        }
        AccountSteps.register(CoreEnums.Gender.Male, 30);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        NearbyFragment page = new NearbyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        XListView list = (XListView) page.getView().findViewById(R.id.e_fragment_nearby_list_content);
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
        PhotoGridAdapter grid = (PhotoGridAdapter) wrapper.getWrappedAdapter();
        TextView loadMore = (TextView) ((ViewGroup) wrapper.getView(wrapper.getCount() - 1, null, list)).getChildAt(0);
        AccountSteps.waitUntil(() -> loadMore.getVisibility() == View.VISIBLE);
        int rows = grid.getCount();

        // CEConfig.serverHost is a shared static. TestServer.start in finally runs even if the
        // wait throws, and the retry below needs the server to answer again.
        CEConfig.serverHost = "127.0.0.254"; // nothing answers there: the load fails
        try {
            loadMore.performClick();
            // The footer text returning to "Load more" marks the failed load as settled.
            AccountSteps.waitUntil(() -> loadMore.getText().toString().equals("Load more"));
        } finally {
            TestServer.start();
        }
        loadMore.performClick();
        // This time the load succeeds and adds rows beyond the old count.
        AccountSteps.waitUntil(() -> grid.getCount() > rows);
        // page 2 again, not page 3: it holds the oldest (the first there unless others joined meanwhile)
        boolean shown = false;
        // Only the rows the retry added are searched for the oldest member.
        for (int row = rows; row < grid.getCount(); row++) {
            shown |= ((List<UserProfile>) grid.getItem(row)).stream().anyMatch(p -> p.Id == oldest.Id);
        }
        assertTrue(shown);
    }

    @Test
    public void aPageThatComesBackAfterTheUserLeftIsDropped() throws Exception {
        AccountSteps.register(CoreEnums.Gender.Male, 30);
        // An uncaught exception on any thread without its own handler is stored here instead of
        // ending the run.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
            NearbyFragment page = new NearbyFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The latest dialog is the progress dialog shown while page 1 loads.
            Dialog progress = ShadowDialog.getLatestDialog();
            // the user leaves while page 1 is on its way
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            // The test waits for the progress dialog to close after the fragment is gone.
            AccountSteps.waitUntil(() -> !progress.isShowing());
            // A short sleep lets background work finish. Idling then runs what it posted to the
            // main looper, where a late page would be handled.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // No stored exception means the late page was dropped without a crash.
            assertNull(crash[0]);
        } finally {
            // The previous handler is put back even when an assert fails, so later tests keep
            // normal crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
