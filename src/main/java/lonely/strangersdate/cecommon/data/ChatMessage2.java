/*
 * A chat message built on MessageBase that adds a recipient, content and behavior types, blur and
 * say-hi flags, and a read state that starts as NotRead.
 */
package lonely.strangersdate.cecommon.data;

import lonely.strangersdate.cecommon.utils.CurrentUser;

public class ChatMessage2 extends MessageBase {
	public long ToUserId;

	public int ContentType;

	public int BehaviorType;
	public boolean HasBlurred;

	public boolean isSayHiChatMessage = false;

	public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotRead;

	/**
	 * Returns ToUserId when the current user sent the message, because UserId matches; otherwise
	 * returns the sender's UserId.
	 */
	public long getOtherSideUserId() {
		return UserId == CurrentUser.getUserId() ? ToUserId : UserId;
	}
}
