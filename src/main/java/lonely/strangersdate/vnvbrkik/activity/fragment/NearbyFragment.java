/*
 * Feeds an XListView from UserApi.getHomeUserList. The list calls onRefresh and onLoadMore through
 * IXListViewListener, and both go through loadPage. loadPage posts results to the UI thread: it
 * clears on a refresh, appends the new users, enables load more only while pages keep coming back
 * non-empty, and finally stops both indicators through finishRefresh. Three more views are looked
 * up by resource name at view creation and touched around refresh and start-up. A parent can force
 * a fresh first page through reloadPages.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.StackView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;

import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DebugLogger;
import lonely.strangersdate.main.R;
import lonely.strangersdate.vnvbrkik.adapter.PhotoGridAdapter;

import me.maxwin.view.XListView;

/**
 * Paged list of nearby users with pull to refresh and load more. page is the last page requested,
 * less one that failed to load more, and a refresh always restarts from 1.
 */
public class NearbyFragment extends BaseFragment implements XListView.IXListViewListener {
    static final String TAG = NearbyFragment.class.getSimpleName();
    private int page = 1;
    private PhotoGridAdapter cardAdapter;
    private XListView pullListView;
    private Listener listener;

    /**
     * Stops both the refresh and load-more indicators whichever one was running, then stamps the
     * refresh time with the device's local date text.
     */
    private void finishRefresh() {
        Activity activity = getActivity();
        // Null once the user has left the screen: there is no list left to stop.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullListView.stopRefresh();
                pullListView.stopLoadMore();
                pullListView.setRefreshTime(new Date()
                        .toLocaleString());
            }
        });
    }

    public interface Listener {

    }

    /**
     * Does nothing until onCreateView has set calendarView, or when its name lookup found no view.
     */
    public void tintCalendarView() {
        if (calendarView != null) {
            stackView.invalidate();
            calendarView.setBackgroundColor(44);
            stackView.onHoverChanged(false);
        }
    }

    public StackView stackView;
    private ImageButton actionButton;
    private CalendarView calendarView;

    /**
     * Guarded on stackView, so it does nothing before onCreateView has run.
     */
    public void shiftCalendarView() {
        if (stackView != null) {
            actionButton.animate();
            calendarView.setLeft(85);
        }
    }

    private void loadPage(final boolean refresh) {
        // A refresh always asks for page 1. Otherwise the current page is used, which onLoadMore
        // advances beforehand.
        int newPage = refresh ? 1 : page;

        UserApi.getHomeUserList(newPage, new ApiCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(final List<UserProfile> list) {
                Activity activity = getActivity();
                // Null once the user has left the screen: the page has nowhere to go.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty page turns load more off. For example, a refresh that
                        // returns zero users leaves an empty list that cannot be pulled for more.
                        boolean canLoad = !(list == null || list.isEmpty());
                        pullListView.setPullLoadEnable(canLoad);
                        if (refresh) {
                            // Clearing again here also covers reloadPages, which, unlike
                            // onRefresh, leaves the old items on screen until the reply arrives.
                            page = 1;
                            cardAdapter.clearItems();
                        }
                        // Appended after the optional clear, so a load more adds below the
                        // existing rows.
                        cardAdapter.addItems(list);
                        finishRefresh();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A failed load more gives its page back, so the next one asks for it again.
                if (!refresh) {
                    page--;
                }
                finishRefresh();
            }
        }, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        long currentTimeMillis = System.currentTimeMillis();
        View fragmentHost = inflater.inflate(R.layout.fragment_nearby,null);
        // Looked up by resource name at runtime instead of through R.
        stackView = (StackView) fragmentHost
                .findViewById(getResources().getIdentifier(
                        "jfcqeonyjeez", null,
                        getContext().getPackageName()));
        calendarView = (CalendarView) fragmentHost
                .findViewById(getResources().getIdentifier(
                        "mazbmphaeryt", null,
                        getContext().getPackageName()));
        actionButton = (ImageButton) fragmentHost
                .findViewById(getResources().getIdentifier(
                        "lescminslumy", null,
                        getContext().getPackageName()));
        pullListView = (XListView) fragmentHost.findViewById(R.id.e_fragment_nearby_list_content);
        cardAdapter = new PhotoGridAdapter(getActivity());
        pullListView.setAdapter(cardAdapter);
        pullListView.setPullRefreshEnable(true);
        // Load more starts disabled and is switched on only once a non-empty page has arrived.
        pullListView.setPullLoadEnable(false);
        pullListView.setXListViewListener(this);
        // Reset on every view creation, so a recreated view starts from page 1.
        page = 1;
        Log.d(TAG,
                "usP.e "
                        .replace(
                                AppUtils.getString2(R.string.log_strip_create_view_start),
                                "")
                        + (System
                                .currentTimeMillis() - currentTimeMillis)
                        + " cameto start"
                                .replace(
                                        AppUtils.getString2(R.string.log_strip_create_view_end),
                                        ""));
        return fragmentHost;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Cleared at once, so the list empties while the refresh request is in flight.
        cardAdapter.clearItems();
        shiftCalendarView();
        // Disabled during the refresh so a load more cannot start until the first page's reply
        // decides it again.
        pullListView.setPullLoadEnable(false);
        tintCalendarView();
        loadPage(true);
        tintCalendarView();
    }

    @Override
    public void onLoadMore() {
        // Advances first, so the request asks for the next page. A failed load rolls page back.
        page++;
        loadPage(false);
    }

    /**
     * Runs a refresh of page 1 whatever value is passed. FilterPagerFragment calls it after a new
     * province is saved.
     */
    public void reloadPages(boolean refresh) {
        loadPage(true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        long currentTimeMillis = System.currentTimeMillis();

        // Not a refresh, but page is still 1 from onCreateView, so this asks for page 1 and
        // appends it to the empty adapter. If it fails, page drops to 0, and the next load more
        // asks for page 1 again.
        loadPage(false);
        shiftCalendarView();

        Log.d(TAG,
                "use Pages:"
                        .replace(
                                AppUtils.getString2(R.string.log_strip_activity_created_start),
                                "")
                        + (System.currentTimeMillis() - currentTimeMillis)
                        + " to flavorstart"
                                .replace(
                                        AppUtils.getString2(R.string.log_strip_activity_created_end),
                                        ""));
        tintCalendarView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG,
                "onRclubsesume"
                        .replace(
                                AppUtils.getString2(R.string.log_strip_resume),
                                ""));
        DebugLogger.refreshNoiseB();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        listener = null;
    }
}
