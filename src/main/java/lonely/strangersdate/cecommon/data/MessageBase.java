/*
 * Plain data holder of a message's id, sender, content string and time.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;

/**
 * The fields every chat message has.
 */
public class MessageBase {
	public long MessageId;

	/**
	 * The sender.
	 */
	public long UserId;

	public String Content;

	public Date Time;
}
