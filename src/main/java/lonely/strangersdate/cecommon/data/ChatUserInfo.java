/*
 * Plain data holder that adds identity, profile basics, VIP level, icon, last active time and
 * three read-state codes to MemberInfo's body and VIP fields.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;

/**
 * A chat partner as the server sends it, with the local read states of their messages.
 */
public class ChatUserInfo extends MemberInfo {
	public long UserId;

	public String Name;

	public int Age;

	public int Gender;

	public String Area;

	public int VipLevel;

	public String IconUrl;

	public Date LastActiveTime;

	/**
	 * CoreEnums.DBReaded codes, kept locally.
	 */
	public int VisitorReaded;

	public int GiftReaded;

	public int MessageReaded;
}
