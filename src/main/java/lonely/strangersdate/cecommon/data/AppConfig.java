/*
 * Server-sent settings kept as raw int codes, with getters that turn the codes into CoreEnums
 * constants.
 */
package lonely.strangersdate.cecommon.data;

/**
 * Settings the server hands the app.
 */
public class AppConfig {
	/**
	 * A CoreEnums.ChatVipInterceptor code.
	 */
	public int ChatVipInterceptorCode;

	public boolean ShowUserLastMessage;

	/**
	 * A CoreEnums.SingleMessageViewer code.
	 */
	public int SingleMessageViewer;

	/**
	 * valueOf gives null for an unknown code, so this may return null, and isPopVipInterceptor is
	 * then false.
	 */
	public CoreEnums.ChatVipInterceptor getChatVipInterceptor() {
		return CoreEnums.ChatVipInterceptor.valueOf(ChatVipInterceptorCode);
	}

	public boolean isPopVipInterceptor() {
		return getChatVipInterceptor() == CoreEnums.ChatVipInterceptor.Popup;
	}

	public CoreEnums.SingleMessageViewer getSingleMessageViewer() {
		return CoreEnums.SingleMessageViewer.valueOf(SingleMessageViewer);
	}
}
