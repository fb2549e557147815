/*
 * Adds the poster's id, name and icon, the text, a love count and the publish time to PhotoData's
 * fields.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;

/**
 * A published body show; PhotoData holds its photo, icon and recording.
 */
public class BodyShow extends PhotoData {
	public long UserId;

	public String UserName;

	public String HeadIcon;

	public String Content;

	public int LoveCount;

	public Date PublishTime;
}
