/*
 * Lists activities through ActivitiesAdapter in a vertical RecyclerView, using the layout and
 * view-setup hooks that ToolbarBaseActivity defines. While it sets up its views, it also marks
 * five message-behaviour types as read in SessionManager.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.ui.adapter.ActivitiesAdapter;
import lonely.strangersdate.cecommon.ui.base.ToolbarBaseActivity;

public class MessageTabsActivity extends ToolbarBaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.ce_activity_activities;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activities_adapter_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ActivitiesAdapter(this));
        // Opening this screen clears unread state for exactly these five types; MutualLove is not
        // among them.
        SessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.Visitor);
        SessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.HeartMove);
        SessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.BeInvitedRecording);
        SessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.BeInvitedBodyShow);
        SessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.BeInvitedPrivatePhoto);
    }
}
