/*
 * Shows the message list in a RecyclerView and keeps it current by refreshing the adapter whenever
 * SessionManager broadcasts one of four change actions. onCreateView only inflates;
 * onActivityCreated then finds the views, sets up a vertical list with dividers and installs the
 * adapter before registering the receiver, so a broadcast never meets a null adapter. The receiver
 * is registered on the host activity and removed again in onDestroyView.
 */
package lonely.strangersdate.cecommon.ui.message;

import lonely.strangersdate.cecommon.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lonely.strangersdate.cecommon.adapter.MessageListAdapter;
import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class MessageFragment extends BaseFragment {
    protected TitleBarView titleBar;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    private static final String TAG = MessageFragment.class.getSimpleName();
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the filler text is stripped from the format before logging
            com.orhanobut.logger.Logger.t(TAG).d("MessageCyearlyhanged: %s".replace(AppUtils.getString2(R.string.log_filler), ""),
                    intent.getAction());
            // All four actions lead to the same full refresh; the action name is only logged.
            adapter.refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ce_fragment_message_v2, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = findView(R.id.ce_fragment_message_v2_title_bar);

        recyclerView = findView(R.id.ce_fragment_message_v2_content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The divider takes the layout manager's orientation, vertical by default, so lines fall
        // between rows.
        DividerItemDecoration itemDecoration = new
                DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MessageListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Registration comes last because onReceive calls adapter.refresh(), which needs the
        // adapter created just above.
        registerMessageReceiver();
    }

    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SessionManager.unreadCountChangeAction);
        filter.addAction(SessionManager.sessionNewMessageAction);
        filter.addAction(SessionManager.newBlockUserAction);
        filter.addAction(SessionManager.mutualHeartMoveAction);
        // Registered on the host activity rather than the fragment, so onDestroyView must
        // unregister it from that same activity.
        getActivity().registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, when the view goes, stops refreshes once the list's views no longer
        // exist.
        getActivity().unregisterReceiver(messageReceiver);
    }
}
