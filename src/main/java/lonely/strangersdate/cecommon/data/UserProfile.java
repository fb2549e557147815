/*
 * Plain data holder of profile fields layered on MemberInfo's body and VIP data. Several fields
 * hold int codes or JSON text rather than typed values, and the nested PurchaseResult extends the
 * profile with a notice string.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;
import java.util.List;

/**
 * A member's profile as the server sends it.
 */
public class UserProfile extends MemberInfo {
	public long Id;

	public String Name;

	public int Age;

	/**
	 * A CoreEnums.Gender code.
	 */
	public int Gender;

	/**
	 * A CoreEnums.VipLevel code.
	 */
	public int VipLevel;

	public Date Birthday;

	public String Area;

	public String Description;

	public String Constellation;

	public String Education;

	public String Income;

	public String Work;

	public String IconUrl;

	public String BigIconUrl;

	/**
	 * URL of the voice introduction.
	 */
	public String Recording;

	public String QuestionContent;

	/**
	 * JSON of a List of QuestionAnswer.
	 */
	public String Questions;

	public String ContactA;

	public String ContactB;

	public String ContactC;

	public String ContactOther;

	public String[] Labels;

	public List<PhotoData> BodyShowSummary;

	public List<PrivatePhoto> PrivatePhotos;

	public boolean ShowBatchHiAlert;

	/**
	 * The profile after a purchase, with the server's notice for the buyer.
	 */
	public static class PurchaseResult extends UserProfile {
		/**
		 * The only field a purchase result adds over a plain profile.
		 */
		public String Notice;
	}
}
