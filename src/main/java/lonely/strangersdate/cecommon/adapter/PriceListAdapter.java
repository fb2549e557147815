/*
 * Base class for a buy-VIP price list in a ListView, with one header row, one row per entry in
 * itemPrice.PriceList, and one footer row. getCount and getItemViewType define that layout.
 * getView sends each position to one of three abstract factory methods that subclasses implement.
 * The buying activity and its application context are kept for subclasses.
 */
package lonely.strangersdate.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.ui.base.BaseBuyVipActivity;

public abstract class PriceListAdapter extends BaseAdapter {

    public static final String TAG = PriceListAdapter.class.getSimpleName();

    protected ItemPrice itemPrice;
    protected ExtraInfo extraInfo;
    protected Context context;
    protected BaseBuyVipActivity activity;

    public PriceListAdapter(BaseBuyVipActivity baseBuyActivity, ItemPrice itemPrice, ExtraInfo extraInfo) {
        this.context = baseBuyActivity.getApplicationContext();
        this.activity = baseBuyActivity;
        this.itemPrice = itemPrice;
        this.extraInfo = extraInfo;
    }

    @Override
    public int getCount() {
        // A missing itemPrice or an empty price list gives 0 rows, so neither header nor footer
        // shows. Otherwise the count is the number of prices plus 2: with 3 prices there are 5
        // rows.
        if (itemPrice == null || itemPrice.PriceList.size() == 0) return 0;
        int count = itemPrice.PriceList.size() + 1;
        if (itemPrice.VipLevel == CoreEnums.VipLevel.MessageVip.val()) {
            // message VIPs get the footer row as well
        }
        count = count + 1;
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        getViewTypeCount();
        if (position == 0) {
            return 0;
        }
        if (position <= itemPrice.PriceList.size()) {
            return 1;
        }
        return 2;
    }

    /**
     * convertView is ignored and null is passed on, so subclasses build a new view for every
     * position. They get the raw position, so by this layout price row p covers PriceList index p
     * - 1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case 0:
                view = createHeaderView(position, null);
                break;
            case 1:
                view = createPriceView(position, null);
                break;
            case 2:
                view = createFooterView(position, null);
                break;
            default:
                break;

        }
        return view;
    }

    public abstract View createHeaderView(int index, View view);

    public abstract View createPriceView(int index, View view);

    public abstract View createFooterView(int index, View view);
}
