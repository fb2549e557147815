/*
 * Shows VIP purchase prices as one expandable list per VIP level. initViews takes the levels from
 * the launching intent and then reads the cached price map. If prices are cached, an IP-info
 * request runs first, and its success callback fills the lists on the UI thread. With no cached
 * prices, or when the request fails, the lists are never filled and the discount text is not set.
 * vipLevels is assigned before showCachedPrices is called, so showProducts can always read it.
 */
package lonely.strangersdate.main.activity;

import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.ExpandableListView;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.base.BaseBuyVipActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.VipUtils;
import lonely.strangersdate.vnvbrkik.R;
import lonely.strangersdate.vnvbrkik.adapter.BuyVipAdapter;

public class BuyVipActivity extends BaseBuyVipActivity {

    private TextView discountText;

    private int[] vipLevels;

    @Override
    protected int getLayoutResId() {
        return R.layout.rhrgjtfbmujt;
    }

    @Override
    protected void initViews() {
        this.discountText = (TextView) findViewById(R.id.e_activity_buy_vip_discount_text);
        this.vipLevels = getIntent().getIntArrayExtra(VIP_LEVELS_KEY);
        // A null extra and a zero-length array are treated alike, and both use the visible levels
        // from VipUtils.
        if (this.vipLevels == null || this.vipLevels.length == 0) {
            this.vipLevels = VipUtils.getVisibleVipLevels();
        }
        showCachedPrices();
    }

    private void showCachedPrices() {
        final Map<String, ItemPrice> prices = UserCache.getInstance().getPrices();
        // With no cached prices no request is made, so nothing from the price map reaches the
        // screen.
        if (prices != null) {
            loadProducts(prices);
        }
    }

    private void loadProducts(final Map<String, ItemPrice> products) {
        // The callback keeps the product map and pairs it with the returned ExtraInfo. A failed
        // lookup shows nothing and is not retried.
        UserApi.getMyIpInfo(new ApiCallback<ExtraInfo>() {
            @Override
            public void onSuccess(final ExtraInfo extraInfo) {
                // View updates must run on the main thread, so the result is posted there instead
                // of being applied inside the callback.
                BuyVipActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BuyVipActivity.this.showProducts(products, extraInfo);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null, true);
    }

    private void showProducts(Map<String, ItemPrice> products, ExtraInfo extraInfo) {
        // The text comes from whichever entry the map's iterator yields first, so the shown
        // description depends on the map's iteration order. An empty map leaves the text
        // unchanged.
        if (!products.isEmpty()) {
            this.discountText.setText(products.entrySet().iterator().next().getValue().DiscountDesc);
        }
        // One price list per VIP level
        for (int i = 0; i < this.vipLevels.length; i++) {
            // The view is found by a name built from the level number, so every level in
            // vipLevels needs a matching list in the layout.
            ExpandableListView priceList = (ExpandableListView) findViewById(getIdByName(("e_(mainly)activity_buy_vip_list_".replace(AppUtils.getString2(R.string.ifxljqjcjgxl), "") + this.vipLevels[i])));
            priceList.setVisibility(View.VISIBLE);
            // The price entry is looked up by a key built from the level number; a level with no
            // matching key passes null to BuyVipAdapter.
            priceList.setAdapter(new BuyVipAdapter(this, products.get(("among".replace(AppUtils.getString2(R.string.rfkcthsyvtxj), "") + this.vipLevels[i])), extraInfo));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
