/*
 * Answers questions about the signed-in user by reading the profile from the UserCache singleton
 * on every call, so each result reflects whatever profile the cache holds at that moment. The
 * gender helpers map the stored gender code to one of two drawable resources. The VIP helpers
 * compare the stored level's numeric value against CoreEnums.VipLevel values.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;

public class CurrentUser {
	public static String maleCode="bpmkyqzrswla";
	private static int gapValue=100;
	public static int femaleCode=96;
	
	public static String tagD="tovbeaxutwbo";
	
	
	
	public static int limit=99;
	public static int threshold=48;
	public static int vipCode=8;
	public static int getPreferredGenderCode()
	{
		// Male profiles get the first drawable and any other gender code gets the second;
		// getOppositeGenderCode returns the swapped pair.
		return UserCache.getInstance().getProfile().Gender== CoreEnums.Gender.Male.val() ?  R.drawable.fxucnfsapftu : R.drawable.exakaymdficl;
	}
	public static int getOppositeGenderCode()
	{
		return UserCache.getInstance().getProfile().Gender== CoreEnums.Gender.Male.val() ?  R.drawable.exakaymdficl : R.drawable.fxucnfsapftu;
	}
	public static CoreEnums.Gender getGender()
	{
		return CoreEnums.Gender.valueOf(UserCache.getInstance().getProfile().Gender);
	}
	public static long getUserId() {
         return UserCache.getInstance().getProfile().Id;
    }
	public static boolean isVip() {
		// Any stored level whose value is above None counts as VIP.
		return UserCache.getInstance().getProfile().VipLevel > CoreEnums.VipLevel.None.val();
	}
	public static CoreEnums.VipLevel getVipLevel() {
		return CoreEnums.VipLevel.valueOf(UserCache.getInstance().getProfile().VipLevel);
	}
	public static boolean isMessageVipOrAbove(){
		// True for MessageVip or for a level valued strictly above DiamondVip, so DiamondVip
		// itself does not qualify here.
		return getVipLevel()== CoreEnums.VipLevel.MessageVip ||  getVipLevel().val() > CoreEnums.VipLevel.DiamondVip.val();
	}
	public static boolean isDiamondVipOrAbove(){
		return isDiamondVip();
	}
	public static boolean isDiamondVip(){
		// Uses >=, so DiamondVip and any higher-valued level qualify.
		return getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();
	}
	public static UserProfile getUserProfile()
	{
		return UserCache.getInstance().getProfile();
	}


}
