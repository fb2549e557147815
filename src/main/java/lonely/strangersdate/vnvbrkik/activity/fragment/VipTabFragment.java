/*
 * Shows recommended users as cards in a ListView built in code: onCreateView makes the adapter,
 * onActivityCreated triggers the first load, and onRefresh asks UserApi for nine users and hands
 * the answer to the adapter on the UI thread.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.adapter.RecommendCardAdapter;

/**
 * First page of the filter pager: cards of recommended users. FilterPagerFragment calls onRefresh
 * after the search filter changes.
 */
public class VipTabFragment extends BaseFragment {
    private RecommendCardAdapter cardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout file: the list is the fragment's whole view, and cardAdapter must
        // exist before onRefresh's callback uses it.
        ListView listView = new ListView(getActivity());
        cardAdapter = new RecommendCardAdapter(getActivity());
        listView.setAdapter(cardAdapter);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so cardAdapter is already set when the first answer
        // arrives.
        onRefresh();
    }

    public void onRefresh() {
        UserApi.recommendUsers(9, new ApiCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(final List<UserProfile> list) {
                // A null answer leaves the current cards unchanged.
                if (list == null) {
                    return;
                }
                // The callback is not assumed to run on the main thread, so the adapter is changed
                // there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cardAdapter.setItems(list, true);
                        cardAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, getActivity());
    }
}
