/*
 * Plain data holder for one product's server values and display strings, with a getter for
 * LocalPrice and a test on DiscountValue.
 */
package lonely.strangersdate.cecommon.data;

/**
 * One product of a VIP level. ProductId, Days and Price come from the server; VipPriceHelper fills
 * the rest for display.
 */
public class PriceItem {
	public String ProductId;

	public int Days;

	public double Price;

	public String LocalPrice;

	public String OriginalPrice;

	public String DailyAverage;

	public double DailyAveragePrice;

	public String MonthlyAveragePrice;

	public String LocalDailyAverage;

	public String DurationText;

	public String Discount;

	public int DiscountValue;

	public int LocalMonth;

	public boolean DisplayDays;

	public boolean IsRecommend;

	public String getLocalPrice() {
		return LocalPrice;
	}

	/**
	 * True when the product costs no less than the level's day price would make it.
	 */
	public boolean hideDiscountValue() {
		// Zero and negative values both hide the discount, so 15 shows it while 0 or -5 hides it.
		return DiscountValue <= 0;
	}
}
