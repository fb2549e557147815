/*
 * Plain data holder that ties a server order id and a user id to an end date.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;

/**
 * When the subscription of a server order ends.
 */
public class OrderDeadline {
	public String ServerOrderId;

	public long UserId;

	public Date Deadline;
}
