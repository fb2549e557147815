/*
 * Customizes SearchFilterActivity. setupTitleBar gives the VIP icon view a drawable and sets the
 * title bar's right-hand text color, and getBuyVipClass returns BuyVipActivity as the class the
 * base activity asks for.
 */
package lonely.strangersdate.main.activity;

import android.widget.ImageView;

import lonely.strangersdate.cecommon.activity.SearchFilterActivity;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.vnvbrkik.R;

public class VipSearchActivity extends SearchFilterActivity {

    @Override
    protected void setupTitleBar(TitleBarView titleBar) {
        ImageView vipIcon = (ImageView) findView(R.id.ce_inflater_search_vip_icon_view);
        vipIcon.setImageResource(R.drawable.zhwsdodqsjft);
        titleBar.setRightTextColorRes(R.color.wgnoeblpfpet);
    }

    @Override
    protected Class<?> getBuyVipClass() {
        return BuyVipActivity.class;
    }
}
