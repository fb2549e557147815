/*
 * Lets the user pick a search area and shows two result tabs under a tab strip. Tapping the area
 * button opens VipSearchActivity with request code 1. A reply with result code 100 carries an area
 * code and an area name. The code is matched against the cached area list, and the matching area's
 * abbreviation is shown on the button. The name is saved to the server as the search filter's
 * province. Only after the server accepts it are both tabs told to reload: the second through
 * NearbyFragment.reloadPages and the first through onRefresh.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.AreaInfo;
import lonely.strangersdate.cecommon.data.SearchFilter;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.server.AudioDownloader.ApiResponse;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.VipSearchActivity;
import lonely.strangersdate.vnvbrkik.adapter.TabPagerAdapter;

import me.xiaopan.psts.PagerSlidingTabStrip;

public class FilterPagerFragment extends BaseFragment {
    private static final String TAG = FilterPagerFragment.class
            .getSimpleName();
    /**
     * Starts with the profile's Area text and shows the matching area's Abbr after a search
     * result. Its current text is also what the search screen receives when opened.
     */
    private TextView areaButton;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Kept as a field so saveProvince's callback can reach the two tab fragments this adapter
     * created.
     */
    private TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container,
                false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "searchKi-moon"
                .replace(AppUtils.getString2(R.string.log_strip_search_result), ""));
        // Both codes must match. 1 is the request code the area button uses, and 100 is the result
        // code this screen treats as a confirmed choice. Any other reply, or a null intent,
        // changes nothing.
        if (requestCode == 1 && resultCode == 100) {
            if (data != null) {
                final String selectedAreaCode = data
                        .getStringExtra(VipSearchActivity.areaExtraKey);
                final String selectedAreaName = data
                        .getStringExtra(VipSearchActivity.areaNameExtraKey);
                Log.d(TAG,
                        String.format("area: %s, Portablearea code: %s"
                                        .replace(
                                                AppUtils.getString2(R.string.log_strip_area_result),
                                                ""),
                                selectedAreaCode, selectedAreaName));

                // The loop does not stop at the first match. If several areas share the code, the
                // last one's abbreviation is posted last and stays on the button. With no match,
                // the button keeps its old text.
                for (AreaInfo areaInfo : UserCache.getInstance().getAreas()) {
                    if (areaInfo.Value.equals(selectedAreaCode)) {
                        final String areaAbbr = areaInfo.Abbr;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                areaButton.setText(areaAbbr);
                            }
                        });
                    }
                }

                // Runs whether or not an area matched, so the name is sent even when the code
                // lookup found nothing.
                saveProvince(selectedAreaName);
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        areaButton = (TextView) findView(R.id.e_main_fragment_filter_button);

        areaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipSearchActivity.class);
                // Sends the button's current text under areaExtraKey, the same key the reply later
                // uses for the chosen area code.
                intent.putExtra(VipSearchActivity.areaExtraKey, areaButton
                        .getText().toString());

                startActivityForResult(intent, 1);
            }
        });
        // The initial text comes from the cached profile. The abbreviation replaces it only after
        // a search result.
        areaButton.setText(UserCache.getInstance().getProfile().Area);

        viewPager = (ViewPager) findView(R.id.e_vp_fragment_main);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.e_main_tabs);

        // Built on the activity's fragment manager rather than on a child manager of this
        // fragment.
        pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
    }

    /**
     * Sends a filter that holds only the province name. On success, both tabs reload on the UI
     * thread. On failure nothing happens, so the button can already show the new abbreviation
     * while the tabs still hold the old results.
     */
    private void saveProvince(String selectedAreaName) {
        SearchFilter filter = new SearchFilter();
        filter.Province = selectedAreaName;
        UserApi.setSearchFilter(filter, new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshNearbyTab();
                        refreshVipTab();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, getActivity());

    }

    /**
     * Expects the adapter's second page to be a NearbyFragment. reloadPages starts its list over
     * from page 1.
     */
    private void refreshNearbyTab() {
        NearbyFragment secondFragment = pagerAdapter.getSecondFragment();
        secondFragment.reloadPages(true);
    }

    private void refreshVipTab() {
        pagerAdapter.getFirstFragment().onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
