/*
 * Plain data holder with one end Date for each of three VIP levels.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;

/**
 * When each of the user's VIP levels ends.
 */
public class ExtraInfo {
	public Date MessageVipTime;

	public Date DiamondVipTime;

	public Date TopVipTime;
}
