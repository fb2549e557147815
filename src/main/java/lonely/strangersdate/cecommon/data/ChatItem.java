/*
 * Plain data holder for one session row: the other user, the behavior type, two status codes, the
 * read state, a time and the message text. Readed starts as NotRead.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Date;

/**
 * A session with one other user in one MessageBehaviorType, as SessionManager keeps and stores it.
 */
public class ChatItem {
	/**
	 * Row id in the session table.
	 */
	public long Id;

	public long OtherSideUserId;

	public CoreEnums.MessageBehaviorType BehaviorType;

	/**
	 * A CoreEnums.SessionStatus code, or HeartMoveStatus flags in a heart-move session.
	 */
	public int SessionStatus;

	public int ExtendStatus;

	public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotRead;

	public Date Time;

	public String Message;
}
