/*
 * Builds the rows of a VIP purchase list. There is a header row for the VIP level on sale, with
 * its current expiry, then one row per price option in itemPrice.PriceList, then a footer that
 * describes the level. Each create*View method reuses a recycled row through a holder stored in
 * the view's tag, and it inflates a layout only when no view is passed in. One BuyVipHolder class
 * serves all three row kinds, and each row fills only its own fields. Tapping a price row passes
 * that option's product id to the activity's startPurchase.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import lonely.strangersdate.cecommon.adapter.PriceListAdapter;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.data.PriceItem;
import lonely.strangersdate.cecommon.ui.base.BaseBuyVipActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.cecommon.utils.VipUtils;
import lonely.strangersdate.vnvbrkik.R;

public class BuyVipAdapter extends PriceListAdapter {

    /**
     * The superclass receives all three arguments, and the row builders below read them back as
     * the inherited context, activity, itemPrice and extraInfo.
     */
    public BuyVipAdapter(BaseBuyVipActivity activity, ItemPrice itemPrice, ExtraInfo extraInfo) {
        super(activity, itemPrice, extraInfo);
    }

    /**
     * Chooses the icon drawable for one price option by building a resource name. Options with
     * DisplayDays set use a name that ends in Days, and the others use a name that ends in
     * LocalMonth. Each prefix is the literal with the text of a string resource removed. The
     * lookup is by name through UiUtils, so a drawable with exactly that name must exist for the
     * icon to appear.
     */
    private int getPriceIconId(PriceItem priceItem) {
        if (priceItem.DisplayDays) {
            String resName = "vip_damoderny_".replace(AppUtils.getString2(R.string.ddfnclahmiqr), "") + priceItem.Days;
            return UiUtils.getDrawableResourceId(context, resName);
        } else {
            String resName = "2.4vip_month_".replace(AppUtils.getString2(R.string.sblfuphjfzze), "") + priceItem.LocalMonth;
            return UiUtils.getDrawableResourceId(context, resName);
        }
    }

    @Override
    public View createHeaderView(int position, View view) {
        BuyVipHolder holder;
        // The layout is inflated and its views are looked up only on first use; later calls reuse
        // the holder kept in the tag.
        if (view == null) {
            holder = new BuyVipHolder();
            view = View.inflate(context, R.layout.wiagluwowupl, null);
            headerGrid = (android.widget.GridView) view.findViewById(view.getResources().getIdentifier("xxszhlwnowey", null, view.getContext().getPackageName()));
            headerButton = (android.widget.ImageButton) view.findViewById(view.getResources().getIdentifier("ulirpaculpga", null, view.getContext().getPackageName()));
            listGrid = (android.widget.GridView) view.findViewById(view.getResources().getIdentifier("ufvsvcgftnwc", null, view.getContext().getPackageName()));
            headerCheckBox = (android.widget.CheckBox) view.findViewById(view.getResources().getIdentifier("ethoizbupywj", null, view.getContext().getPackageName()));
            footerGrid = (android.widget.GridView) view.findViewById(view.getResources().getIdentifier("wgmpeecoysbg", null, view.getContext().getPackageName()));
            holder.headerIcon = (ImageView) view.findViewById(R.id.c_activity_buy_vip_header_vip_icon);
            holder.headerName = (TextView) view.findViewById(R.id.c_activity_buy_vip_header_vip_name);
            holder.headerShortDesc = (TextView) view.findViewById(R.id.c_activity_buy_vip_header_vip_short_desc);
            holder.headerTime = (TextView) view.findViewById(R.id.c_activity_buy_vip_header_vip_time);

            view.setTag(holder);
        } else {
            holder = (BuyVipHolder) view.getTag();
        }

        // Icon, label and short description all come from VipUtils, keyed only by the VIP level of
        // the price list being shown.
        int vipLevel = itemPrice.VipLevel;
        holder.headerIcon.setImageResource(VipUtils.getVipBigIcon(vipLevel));
        holder.headerName.setText(VipUtils.getVipLevelLabelRes(vipLevel));
        holder.headerShortDesc.setText(VipUtils.getVipShortDescriptionRes(vipLevel));

        Date expireTime;
        // Picks the expiry time that matches the level on sale from extraInfo. Any other level
        // gets a time 1,000,000 ms (about 16.7 minutes) in the past, so the check below always
        // hides the time line for it.
        switch (CoreEnums.VipLevel.valueOf(itemPrice.VipLevel)) {
            case MessageVip:
                expireTime = extraInfo.MessageVipTime;
                break;
            case DiamondVip:
                expireTime = extraInfo.DiamondVipTime;
                break;
            case TopVip:
                expireTime = extraInfo.TopVipTime;
                break;
            default:
                expireTime = new Date(System.currentTimeMillis() - 1000000);
                break;
        }

        // A missing or past expiry hides the time line. INVISIBLE rather than GONE keeps the
        // header height fixed. For example, an expiry one day ahead is shown as its formatted date
        // inside the qormxloftwmw format string.
        if (expireTime == null || expireTime.getTime() < System.currentTimeMillis()) {
            holder.headerTime.setVisibility(View.INVISIBLE);
        } else {
            holder.headerTime.setVisibility(View.VISIBLE);
            holder.headerTime.setText(String.format(context.getString(R.string.qormxloftwmw), DateUtils.formatDate(expireTime)));
        }

        return view;
    }

    /**
     * Holder shared by all row kinds: the header fills the header fields, price rows fill the line
     * fields and buyButtonArea, and the footer fills footerDesc.
     */
    private class BuyVipHolder {
        TextView headerName;
        TextView headerShortDesc;
        TextView headerTime;
        ImageView headerIcon;
        TextView lineBuy;
        TextView lineDiscount;
        ImageView lineIcon;
        TextView linePrice;
        TextView lineAverage;
        View buyButtonArea;
        TextView footerDesc;
    }

    /**
     * Binds one price option row, with its price, duration icon, duration text and discount badge,
     * and makes the whole row start the purchase of that option.
     */
    @Override
    public View createPriceView(int position, View view) {
        applyHeaderState();
        BuyVipHolder holder;

        if (view == null) {
            holder = new BuyVipHolder();
            view = View.inflate(context, R.layout.gfwhfsiongqy, null);
            holder.lineBuy = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_buy);
            holder.lineDiscount = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_discount);
            holder.linePrice = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_price);
            holder.lineAverage = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_average);
            holder.lineIcon = (ImageView) view.findViewById(R.id.c_activity_buy_vip_list_line_time);
            holder.buyButtonArea = view.findViewById(R.id.c_activity_buy_vip_buy_button_area);

            // The rounded corner does not depend on the item, so it is applied once when the row
            // is inflated rather than on every bind.
            UiUtils.setCornerRadiusDp(holder.lineBuy, 12.5f);

            view.setTag(holder);
        } else {
            holder = (BuyVipHolder) view.getTag();
        }

        // position 0 is the header row
        final PriceItem priceItem = itemPrice.PriceList.get(position - 1);

        applyGridStyle();
        // localPrice
        holder.linePrice.setText(priceItem.getLocalPrice());
        applyButtonStyle();

        // time icon
        holder.lineIcon.setImageResource(getPriceIconId(priceItem));
        holder.lineAverage.setText(priceItem.DurationText);
        // discountValue
        if (priceItem.hideDiscountValue()) {
            holder.lineDiscount.setVisibility(View.INVISIBLE);
        } else {
            holder.lineDiscount.setVisibility(View.VISIBLE);
            String text = priceItem.DiscountValue + "% Oschool,FF".replace(AppUtils.getString2(R.string.ghcgndjmbiql), "");
            holder.lineDiscount.setText(String.valueOf(text));
        }

        // The listener is replaced on every bind, so a recycled row always purchases the option it
        // now shows. priceItem is final so that the anonymous listener can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startPurchase(priceItem.ProductId);
            }
        });
        return view;
    }

    /**
     * Footer row: its only content is the long description of the VIP level on sale, refreshed on
     * every bind.
     */
    @Override
    public View createFooterView(int position, View view) {
        BuyVipHolder holder;

        if (view == null) {
            holder = new BuyVipHolder();
            view = View.inflate(context, R.layout.ybeedtmuoack, null);
            holder.footerDesc = (TextView) view.findViewById(R.id.e_activity_buy_vip_footer_vip_desc);

            view.setTag(holder);
        } else {
            holder = (BuyVipHolder) view.getTag();
        }

        holder.footerDesc.setText(VipUtils.getVipDescription(context, itemPrice.VipLevel));

        return view;
    }

    public android.widget.GridView headerGrid;
    public android.widget.CheckBox headerCheckBox;
    public android.widget.ImageButton headerButton;
    public android.widget.GridView footerGrid;
    public android.widget.GridView listGrid;

    public void applyHeaderState() {
        if (headerGrid != null) {
        }
    }

    public void applyButtonStyle() {
        if (headerButton != null) {

            footerGrid.onHoverChanged(false);
            footerGrid.setAlpha(0.7f);
        }
    }

    public void applyGridStyle() {
        if (headerCheckBox != null) {
            listGrid.setBackgroundColor(50);
            footerGrid.setActivated(false);
            headerCheckBox.setAlpha(0.91f);
            headerButton.setActivated(false);
        }
    }
}
