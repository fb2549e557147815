/*
 * Criteria for a user search: province, ranges for age, height and income, work, education, and
 * online or nearby flags.
 */
package lonely.strangersdate.cecommon.data;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class SearchFilter {
	/**
	 * The default province is this literal with every occurrence of the province_default_mask
	 * resource text removed.
	 */
	public String Province = "upcoming0"
			.replace(AppUtils.getString2(R.string.province_default_mask), "");

	public int AgeMin;

	public int AgeMax;

	public boolean OnlyNearByUser;

	public boolean IsOnline;

	public String Work;

	public int HeightMax;

	public int HeightMin;

	public int OnlineFlag;

	public String Education;

	public int IncomeMin;

	public int IncomeMax;
}
