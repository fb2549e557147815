/*
 * Shows the user's blocked chat partners in a vertical list. onCreate looks up the views by
 * resource name, attaches a MatchAdapter to the recycler view, and then calls loadBlacklist.
 * loadBlacklist takes the block sessions from SessionManager and collects the other side's user id
 * from each one. It sends those ids to MessageApi.getChatUserInfos, and a successful reply
 * replaces the adapter's items on the UI thread. disableViews, showListView and resetFocus each
 * change view state only when their guard field was found in the layout.
 */
package lonely.strangersdate.cecommon.activity;

import lonely.strangersdate.cecommon.R;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.adapter.MatchAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.ChatUserInfo;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;

public class BlacklistActivity extends BaseActivity {

    private Button addButton;
    private VideoView bannerVideo;
    /**
     * Created in onCreate before loadBlacklist runs, because the success callback writes the
     * fetched user infos into it.
     */
    private MatchAdapter adapter;

    private ListView listView;
    public CalendarView calendarView;
    private ListView blockListView;
    public VideoView headerVideo;
    private ScrollView scrollView;
    private Button clearButton;
    public ImageButton backButton;

    /**
     * Runs only when calendarView was found. It then sets hover, activation and long-click state
     * on blockListView, bannerVideo and backButton.
     */
    public void disableViews() {

        if (calendarView != null) {
            blockListView.onHoverChanged( true);
            blockListView.setActivated(  false);
            bannerVideo.setLongClickable( false);
            backButton.onHoverChanged( true);
        }
    }

    /**
     * Runs only when scrollView was found. It hides bannerVideo, dims headerVideo to 0.58 alpha,
     * raises blockListView above its siblings and shows listView.
     */
    public void showListView() {

        if (scrollView != null) {
            bannerVideo.setVisibility( View.INVISIBLE);
            headerVideo.setAlpha( 0.58f);
            blockListView.bringToFront( );
            listView.setVisibility( View.VISIBLE);
        }
    }

    /**
     * Turns the cached block sessions into one id list and asks the server for their profiles. The
     * list shows whatever the server returns.
     */
    private void loadBlacklist() {


        List<ChatItem> sessions = SessionManager.getInstance().getBlockSessions();

        disableViews();
        final List<Long> blockIds = new ArrayList<>();

        showListView();

        // Adds one id per session in session order and keeps duplicates. An empty session list
        // gives an empty id list, and the request is still sent.
        for ( ChatItem s : sessions ) {
            blockIds.add( s.OtherSideUserId);
        }

        MessageApi.getChatUserInfos(blockIds, new ApiCallback<List<ChatUserInfo>>() {
            // On failure the adapter is left as it was and a toast says the load failed.
            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                showErrorToast(R.string.zwqdosbpgyvo);
            }

            @Override
            public void onSuccess(final List<ChatUserInfo> result) {
                // The adapter is changed through runOnUiThread, so the change happens on the main
                // thread whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems( result, true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, this);

        // Runs as soon as getChatUserInfos returns, without waiting for either callback.
        resetFocus();
    }

    public void resetFocus() {
        if (addButton != null) {
            clearButton.setActivated( false);
            addButton.setLongClickable( false);
            blockListView.requestFocus();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.icmntwjjgecl);

        headerVideo = ( VideoView) findViewById(this.getResources().getIdentifier("ztrbkijanxml", null, this.getPackageName()));

        addButton = ( Button) findViewById(this.getResources().getIdentifier("wuhooxmtlhcv", null, this.getPackageName()));

        listView = ( ListView) findViewById(this.getResources().getIdentifier("dbmxdasvhrvt", null, this.getPackageName()));

        bannerVideo = ( VideoView) findViewById(this.getResources().getIdentifier("rckciebpqnvt", null, this.getPackageName()));

        blockListView = ( ListView) findViewById(this.getResources().getIdentifier("hcxadrasnbdj", null, this.getPackageName()));

        backButton = ( ImageButton) findViewById(this.getResources().getIdentifier("ubazfstxcwne", null, this.getPackageName()));

        clearButton = ( Button) findViewById(this.getResources().getIdentifier("bfnjzcgvcjsa", null, this.getPackageName()));

        calendarView = ( CalendarView) findViewById(this.getResources().getIdentifier("elwbwegaqbpn", null, this.getPackageName()));

        scrollView = ( ScrollView) findViewById(this.getResources().getIdentifier("okfaflzqsiiy", null, this.getPackageName()));

        // A LinearLayoutManager lays the items out as a single vertical list. The adapter must be
        // set before loadBlacklist fills it.
        RecyclerView matchRecyclerView = findView(R.id.ce_activity_blacklist_recycler_view);
        RecyclerView.LayoutManager matchLayoutManager = new LinearLayoutManager(this);
        matchRecyclerView.setLayoutManager( matchLayoutManager);
        adapter = new MatchAdapter( this);
        matchRecyclerView.setAdapter( adapter);

        // Called last, so that the adapter and every looked-up view field are already assigned.
        loadBlacklist();
    }


}
