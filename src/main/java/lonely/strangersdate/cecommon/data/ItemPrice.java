/*
 * Plain data holder for one VIP level's price data, with a lookup of its shortest product.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

/**
 * The products of one VIP level.
 */
public class ItemPrice {
	/**
	 * A CoreEnums.VipLevel code.
	 */
	public int VipLevel;

	/**
	 * Price per day of the level, set by VipPriceHelper.
	 */
	public double DayPrice;

	public List<PriceItem> PriceList;

	public String DiscountDesc;

	/**
	 * The product with the fewest days; the first of equals. PriceList must not be empty.
	 */
	public PriceItem getMinDayProduct() {
		// The strict < keeps the earliest of equal products, so Days of 30, 7, 7 gives the first
		// 7. An empty list throws IndexOutOfBoundsException here.
		PriceItem result = PriceList.get(0);
		for (PriceItem item : PriceList) {
			if (item.Days < result.Days) {
				result = item;
			}
		}
		return result;
	}
}
