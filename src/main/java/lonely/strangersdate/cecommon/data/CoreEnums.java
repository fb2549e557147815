/*
 * Groups the int-coded enums. Each constant keeps its code in a final field and returns it from
 * val(). The enums that have a static valueOf(int) scan values() in declaration order and return
 * the first match, so a lookup takes time linear in the number of constants. SessionStatus,
 * CloudObjectType, TopMessageBarType and AppVersion have no such lookup, and only Gender,
 * MessageContentType and CloudObjectType implement ParamValue.
 */
package lonely.strangersdate.cecommon.data;

/**
 * The enums shared with the server and the local database. Each constant carries the int code
 * that goes on the wire or into a column; valueOf(int) returns null for a code it does not know.
 */
public class CoreEnums {

	public enum Gender implements ParamValue {
		/**
		 * Male is 0 and Female is 1, the codes a Gender parameter is sent as through ParamValue.
		 */
		Male(0), Female(1);

		private final int value;

		Gender(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		/**
		 * Overloads the enum's built-in valueOf(String); passing an int picks this one.
		 */
		public static Gender valueOf(int value) {
			for (Gender item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	/**
	 * Ordered by rank: isVip is any level above None, and the code 3 is the former top level that
	 * MainBaseActivity moves to TopVip.
	 */
	public enum VipLevel {
		/**
		 * Here the ordinals match the codes 0 to 4, but val() and valueOf use the code, not the
		 * ordinal.
		 */
		None(0), MessageVip(1), DiamondVip(2), LegacyTopVip(3), TopVip(4);

		private final int value;

		VipLevel(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		/**
		 * The key of this level in the server's price map.
		 */
		public String string() {
			// For example, DiamondVip gives "2".
			return String.valueOf(value);
		}

		public static VipLevel valueOf(int value) {
			for (VipLevel item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	public enum MessageContentType implements ParamValue {
		Txt(0), Recording(1), Photo(2), Private(3), SingleQuestionJson(4), MultiQuestionJson(5),
		/**
		 * ReadNotify, code 7, is the highest, so a code of 8 or more matches no constant.
		 */
		MultiQuestionAnswerJson(6), ReadNotify(7);

		private final int value;

		MessageContentType(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		public static MessageContentType valueOf(int value) {
			for (MessageContentType item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	/**
	 * Server types are 0 and up (Chat, Visitor and Gift below 4 for MessageCacheManager); the
	 * sessions only the client makes are negative. SessionManager needs every code in -10..9.
	 */
	public enum MessageBehaviorType {
		Chat(0), Visitor(1), Gift(2), HeartMove(3), Recommend(4), BeInvitedPrivatePhoto(5),
		BeInvitedRecording(6), BeInvitedBodyShow(7), MutualLove(8),
		/**
		 * The negative codes are declared after the server ones, so here the ordinal differs from
		 * the code, and only val() gives the stored value.
		 */
		SayHi(-1), SayHiChat(-2), Block(-3);

		private final int value;

		MessageBehaviorType(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		public static MessageBehaviorType valueOf(int value) {
			for (MessageBehaviorType item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	public enum SessionStatus {
		Normal(0), NewReply(1), OtherReaded(2), QuestionNotAnswered(3);

		private final int value;

		SessionStatus(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}

	/**
	 * Bit flags combined with OR in a heart-move session's SessionStatus.
	 */
	public enum HeartMoveStatus {
		/**
		 * The values are powers of two, so the two flags never overlap when combined.
		 */
		HeartMove(1), BeenHeartMoved(2);

		private final int value;

		HeartMoveStatus(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		public static boolean isMutualHeartMove(int status) {
			// Both bits must be set. A status of 3 is mutual, while 1 or 2 alone is not; other
			// bits are ignored, so 7 is mutual too.
			return (status & HeartMove.value) != 0 && (status & BeenHeartMoved.value) != 0;
		}
	}

	/**
	 * The database's column defaults: -1 for ChatUserInfo read states, 0 for a message.
	 */
	public enum DBReaded {
		NotExist(-1), NotRead(0), Readed(1);

		private final int value;

		DBReaded(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		public static DBReaded valueOf(int value) {
			// A stored -1 reads back as NotExist rather than null.
			for (DBReaded item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	/**
	 * Popup is code 0, the value an unset int field holds, so AppConfig reports Popup unless a
	 * different code is set.
	 */
	public enum ChatVipInterceptor {
		Popup(0), Trigger(1);

		private final int value;

		ChatVipInterceptor(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		public static ChatVipInterceptor valueOf(int value) {
			for (ChatVipInterceptor item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	public enum SingleMessageViewer {
		Activity(0), Visitor(1);

		private final int value;

		SingleMessageViewer(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}

		public static SingleMessageViewer valueOf(int value) {
			for (SingleMessageViewer item : values()) {
				if (item.value == value) return item;
			}
			return null;
		}
	}

	/**
	 * Has no valueOf(int), so a code can only be read from a constant through val().
	 */
	public enum CloudObjectType implements ParamValue {
		HeadPhoto(0), PrivatePhoto(1), Recording(2), ChatPhoto(3), ChatRecording(4),
		BodyShowPhoto(5), BodyShowRecording(6);

		private final int value;

		CloudObjectType(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}

	/**
	 * The queue shows the lowest code first, so PayFail comes before the others; None is only the
	 * bar's empty state.
	 */
	public enum TopMessageBarType {
		None(0), PayFail(1), Chat(2), Visitor(3), Recommend(4);

		private final int value;

		TopMessageBarType(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}

	public enum AppVersion {
		Version_C(0), Version_E(1), Version_G(2);

		private final int value;

		AppVersion(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}
}
