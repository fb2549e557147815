/*
 * Shows the blocked chat sessions as a vertical list of user profiles. onCreate inflates the
 * layout, looks up the views and sets up the RecyclerView with a linear layout manager, a divider
 * and the adapter. It then calls loadBlacklist, which turns each blocked session into the other
 * user's profile and hands the list to the adapter.
 */
package lonely.strangersdate.cecommon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.StackView;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.adapter.BlacklistAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.thirdparty.swipestack.SwipeStackUtils;

public class BlacklistActivity extends BaseActivity {
    private StackView cardStack;
    private BlacklistAdapter adapter;

    private ImageButton undoButton;
    public Button actionButton;

    /**
     * Rebuilds the adapter's contents from the session manager's blocked sessions each time it
     * runs, so adapter must already be set.
     */
    private void loadBlacklist() {
        List<ChatItem> sessions = SessionManager.getInstance().getBlockSessions();
        updateButtonState();

        SwipeStackUtils.refresh();

        List<UserProfile> users = new ArrayList<>();
        updateButtonState();
        for (ChatItem session : sessions) {
            // getUserOrLoad can return null, and such sessions are dropped: three blocked sessions
            // with one profile not yet available give two rows.
            UserProfile userProfile = SessionManager.getInstance().getUserOrLoad(session.OtherSideUserId);
            if (userProfile != null)
                users.add(userProfile);
        }

        // The list replaces the adapter's items, and notifyDataSetChanged makes the list redraw
        // every row.
        adapter.setItems(users, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * actionButton comes from a lookup by resource name and can be null, so the guard keeps this
     * from throwing.
     */
    public void updateButtonState() {
        if (actionButton != null)
            actionButton.setActivated(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blacklist);

        // These three views are found by resource name at runtime; when a name does not resolve,
        // the field stays null.
        actionButton = (Button) findViewById(getResources().getIdentifier("ddtewlfolmhz",null,getPackageName()));
        cardStack = (StackView) findViewById(getResources().getIdentifier("kjslycbuhsqp",null,getPackageName()));
        undoButton = (ImageButton) findViewById(getResources().getIdentifier("eonnnugfrimb",null,getPackageName()));
        RecyclerView listView = (RecyclerView) findViewById(R.id.c_activity_blacklist_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // The divider takes the layout manager's orientation, which is vertical for this default
        // LinearLayoutManager.
        listView.addItemDecoration(new DividerItemDecoration(listView.getContext(), layoutManager.getOrientation()));
        // The adapter must exist before loadBlacklist, which writes into it.
        adapter = new BlacklistAdapter(this);
        listView.setAdapter(adapter);

        loadBlacklist();
    }
}
