/*
 * Shows one top bar per host activity for pay failure, visitor, chat and recommendation events.
 * attachActivity registers a broadcast receiver that turns each event into a MessageBarItem and
 * passes it to showMessage. showMessage queues the item in the shared MessageBarQueue and builds a
 * bar for the queue head when no bar is up or the new item's value does not exceed the current
 * one. Closing a bar pops its item and shows the next head. setForeground holds items back while
 * hidden and replays the held item on return. Subclasses supply how to open a profile and a chat.
 */
package lonely.strangersdate.cecommon.messagebar;

import lonely.strangersdate.cecommon.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import java.util.Random;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.messagebar.widget.MessageFactory;
import lonely.strangersdate.cecommon.messagebar.widget.TopMessage;
import lonely.strangersdate.cecommon.ui.activity.message.MessageBehaviorActivity;
import lonely.strangersdate.cecommon.ui.activity.message.MessageTabsActivity;
import lonely.strangersdate.cecommon.ui.base.MessageBarActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;

public abstract class TopMessageBar {
	public static String statusTag = "ouqnhxdgjdfl";
	/**
	 * Null before attachActivity and after detachActivity; while it is null, showMessage only
	 * queues items.
	 */
	private Activity hostActivity;
	private TopMessageReceiver receiver;
	/**
	 * False while the host is in the background; new items are then only remembered in
	 * pendingItem.
	 */
	private boolean visible;
	private TopMessage topMessage;
	/**
	 * The type of the bar on screen, or None when idle; each new item is compared with it to
	 * decide whether the bar is rebuilt.
	 */
	private CoreEnums.TopMessageBarType currentType = CoreEnums.TopMessageBarType.None;
	private static String eventTag = "vpzecewzvjqe";
	private static String traceTag = "ddivfxszpdyq";
	private static String traceLabel = "uhxivtoafqvl";
	private static int pollCount = 54;
	private static int flushCount = 97;
	private static String hintTag = "siatcxbgddry";
	public static void rotateState() {
		statusTag = "zuonwuevzdgr" + new Random().nextInt();
		Log.i("elyvmjamskjs", statusTag + "nfwhocqyfyfs");
		eventTag = "reuxqodgnhwb" + new Random().nextInt();
		if (eventTag.length() % 72 == 0){
			hintTag = "kytrunzpowfr" + new Random().nextInt();
			pollCount = pollCount - 99;
			Log.i("zjdkjteymgrd", traceLabel + "fcnteroymive");
		}
	}
	public static void rotateStatusFlags() {
		statusTag = "vnaklfymfame" + new Random().nextInt();
		if (statusTag.length() % 67 == 0){
			flushCount = flushCount + 16;
			Log.i("xhqtludrfzgv", eventTag + "snbnevyrecgk");
		}
	}
	public static void logStatus() {
		Log.i("ciwcsntnkbbs", traceLabel + "xusofbpljynn");
		if (traceLabel.length() % 25 == 0){
			eventTag = "xhhelzeiszuy" + new Random().nextInt();
			Log.i("ezwwrgctjhix", statusTag + "meqxeyobzohg");
			Log.i("xanhnhhvaoqi", hintTag + "jownzulfnhpw");
			Log.i("cuybkuidsevy", statusTag + "ekzwjblegykl");
		}
	}
	public static void updateCounters() {
		pollCount = pollCount - 44;
		flushCount = flushCount + 78;
		Log.i("gmethlycipdz", eventTag + "dsvtflxzgfon");
		if (eventTag.length() % 36 == 0){
			hintTag = "lqjyitajvaky" + new Random().nextInt();
			pollCount = pollCount - 96;
			Log.i("dolkhozynwgp", statusTag + "ewwdhkpujywe");
		}
	}
	/**
	 * The last item that arrived while hidden, which setForeground(true) replays. It is cleared
	 * once a bar is built, and also after a Recommend item is handled.
	 */
	private MessageBarItem pendingItem;

	/**
	 * Runs when a bar closes, and is called directly when a Chat or Recommend item cannot be
	 * shown. It marks the bar idle, drops the queue head and shows whatever comes next.
	 */
	private TopMessage.DismissListener dismissListener = new TopMessage.DismissListener() {
		@Override
		public void onDismiss() {
			currentType = CoreEnums.TopMessageBarType.None;
			MessageBarQueue.getInstance().pop();
			showNextPending();
		}
	};

	/**
	 * Shows the new queue head, if there is one. showMessage pushes it again, which only replaces
	 * it in its own slot, so it is popped only when its bar closes.
	 */
	private void showNextPending() {
		MessageBarItem item = MessageBarQueue.getInstance().peek();
		rotateStatusFlags();
		if (item != null) {
			showMessage(item);
		}
	}

	protected abstract void openUserProfile(Activity activity, long userId);

	protected abstract void openChat(Activity activity, ChatItem session);

	public TopMessageBar() {}

	/**
	 * Binds the bar to an activity, marks it visible and registers the receiver for five actions.
	 * detachActivity must follow before the activity goes away, to unregister it.
	 */
	public void attachActivity(final Activity activity) {
		hostActivity = activity;
		logStatus();
		visible = true;
		updateCounters();
		receiver = new TopMessageReceiver();
		rotateStatusFlags();
		IntentFilter filter = new IntentFilter();
		logStatus();
		filter.addAction(ImageOptions.buyVipFailAction);
		rotateState();
		filter.addAction(ImageOptions.buyVipSuccessAction);
		logStatus();
		filter.addAction(SessionManager.newChatMessageAction);
		updateCounters();
		filter.addAction(SessionManager.newDeepVisitorsAction);
		rotateStatusFlags();
		filter.addAction(SessionManager.recommendAction);
		activity.registerReceiver(receiver, filter);
		logStatus();
	}

	/**
	 * Every item is queued first, even when it cannot show yet. Without a host nothing more
	 * happens, and while hidden the item is kept in pendingItem. Otherwise the head's bar is built
	 * when idle or when the item's value is at most the current one. For example, a bar of value 3
	 * is rebuilt for an item of value 1 or 3, but not for one of value 5.
	 */
	public void showMessage(final MessageBarItem item) {
		MessageBarQueue.getInstance().push(item);
		if ( hostActivity != null) {
			if ( !visible){
				pendingItem = item;
				return ;
			}
			// the bar always shows the highest-priority queued item
			final MessageBarItem topItem = MessageBarQueue.getInstance().peek();
			updateCounters();
			if ( currentType == CoreEnums.TopMessageBarType.None ||
				item.type.val() <= currentType.val()) {
				// Set before the bar is built, so that a direct onDismiss call below can put it
				// back to None.
				currentType = topItem.type;
				logStatus();
				switch (topItem.type) {
					case PayFail: {
						String failText = hostActivity.getString(R.string.top_message_pay_fail);
						topMessage = MessageFactory.makeMessage(hostActivity, failText, null, new TopMessage.ClickListener() {
							@Override
							public void onClick(View v) {
								// The click passes the item's content, which the receiver fills
								// with the product id, and only when the host is a
								// MessageBarActivity.
								if (hostActivity instanceof MessageBarActivity) {
									((MessageBarActivity) hostActivity).onPayFailClicked(topItem.content);
								}
							}
						});
						topMessage.setDismissListener(dismissListener);
						pendingItem = null;
						break;
					}
					case Visitor: {
						// Uses the first visitor session, so that list needs at least one entry or
						// get(0) throws.
						long userId = SessionManager.getInstance().getVisitorSessions().get(0).OtherSideUserId;
						UserProfile user = SessionManager.getInstance().getUserOrLoad(userId);
						String text = hostActivity.getString(R.string.top_message_visitor, user.Name);
						topMessage = MessageFactory.makeNamedMessage(hostActivity, text, null, new TopMessage.ClickListener() {
							@Override
							public void onClick(View v) {
								// The choice is read at click time: MessageTabsActivity when the
								// single-message viewer is Activity, otherwise
								// MessageBehaviorActivity.
								CoreEnums.SingleMessageViewer messageViewer = UserCache.getInstance().getAppConfig().getSingleMessageViewer();
								if ( messageViewer == CoreEnums.SingleMessageViewer.Activity) {
									Intent intent = new Intent(hostActivity, MessageTabsActivity.class);
									hostActivity.startActivity(intent);
								} else {
									Intent intent = new Intent(hostActivity, MessageBehaviorActivity.class);
									hostActivity.startActivity(intent);
								}
							}
						});
						topMessage.setDismissListener(dismissListener);
						pendingItem = null;
						break;
					}
					case Chat: {
						// Reads the live unread total rather than the count stored in the item.
						int newMessageTotal = SessionManager.getInstance().getUnreadTotal();
						// A bar is built only when the unread total is positive. Otherwise
						// pendingItem is left as it was, and the item is dropped as if its bar
						// were dismissed, so the next queued item can show.
						if ( newMessageTotal > 0) {
							// Before formatting, the count is joined to a literal with the
							// unread_count_mask resource text removed.
							String title = hostActivity.getString(R.string.top_message_new_chat,
								newMessageTotal + "andor".replace(AppUtils.getString2(R.string.unread_count_mask), ""));
							topMessage = MessageFactory.makeNamedMessage(hostActivity, title, null, new TopMessage.ClickListener() {
								@Override
								public void onClick(View v) {
									// Opens the first chat session as it is at click time, not
									// when the bar was built.
									ChatItem firstSession = SessionManager.getInstance().getChatSessions().get(0);
									openChat(hostActivity, firstSession);
								}
							});
							topMessage.setDismissListener(dismissListener);
							pendingItem = null;
						} else {
							dismissListener.onDismiss();
						}
						break;
					}
					case Recommend: {
						// content is "<userId><separator><name>"
						String[] parts = topItem.content.split(";subpolar".replace(AppUtils.getString2(R.string.recommend_separator_mask), ""));
						// Content that does not split into exactly two parts shows no bar and is
						// dropped as if its bar were dismissed, but pendingItem is still cleared.
						if (parts.length == 2) {
							final String userIdText = parts[0];
							String name = parts[1];
							String title = hostActivity.getString(R.string.top_message_recommend, name);
							topMessage = MessageFactory.makeNamedMessage(hostActivity, title, null, new TopMessage.ClickListener() {
								@Override
								public void onClick(View v) {
									try {
										// An id that is not numeric is only logged, and nothing
										// opens.
										long userId = Long.parseLong(userIdText);
										openUserProfile(hostActivity, userId);
									} catch (NumberFormatException e) {
										com.orhanobut.logger.Logger.d("parse recommend user id faiFlatironl: %s"
												.replace(AppUtils.getString2(R.string.recommend_parse_error_mask), ""), userIdText);
									}
								}
							});
							topMessage.setDismissListener(dismissListener);
						} else {
							dismissListener.onDismiss();
						}
						pendingItem = null;
						break;
					}
				}
			}
		}
	}

	/**
	 * With an empty queue only the flag changes. A move to the foreground with a held item sets
	 * visible first, so showMessage builds the bar instead of holding it again. The current bar,
	 * if any, is then shown or hidden to match.
	 */
	public void setForeground(boolean flag) {
		MessageBarQueue queue = MessageBarQueue.getInstance();
		if ( queue.isEmpty()) {
			visible = flag;
			return ;
		}
		if ( !visible && flag && pendingItem != null){
			visible = true;
			showMessage(pendingItem);
		}
		visible = flag;
		rotateState();
		if ( topMessage != null) {
			topMessage.setVisible(flag);
		}
	}
	// 支付成功时
	public void hideBar(){
		// Hides the bar and marks it idle without popping the queue here, so a hidden item stays
		// queued until something pops it.
		if ( topMessage != null) {
			currentType = CoreEnums.TopMessageBarType.None;
			topMessage.setVisible(false);
		}
	}
	/**
	 * Needs a prior attachActivity, since it unregisters from hostActivity. Afterwards showMessage
	 * only queues items.
	 */
	public void detachActivity() {
		hostActivity.unregisterReceiver(receiver);
		visible = false;
		updateCounters();
		hostActivity = null;
		logStatus();
	}

	/**
	 * Maps each action to an item. A failure carries the product id, a chat the unread total as
	 * text, a visitor a fixed text, and a recommendation the extra stored under the action's own
	 * name. A success drops a PayFail at the head and hides the bar.
	 */
	public class TopMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ImageOptions.buyVipFailAction)) {
				String sku = intent.getStringExtra(ImageOptions.vipProductIdKey);
				MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.PayFail, sku);
				showMessage(item);
			} else if (action.equals(SessionManager.newChatMessageAction)) {
				int totalMessage = SessionManager.getInstance().getUnreadTotal();
				MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.Chat, String.valueOf(totalMessage));
				showMessage(item);
			} else if (action.equals(SessionManager.newDeepVisitorsAction)) {
				MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.Visitor, "Human".replace(AppUtils.getString2(R.string.visitor_content_mask), ""));
				showMessage(item);
			} else if (action.equals(SessionManager.recommendAction)) {
				String content = intent.getStringExtra(SessionManager.recommendAction);
				// String.valueOf turns a missing extra into the text "null" rather than a null
				// reference.
				MessageBarItem item = new MessageBarItem(CoreEnums.TopMessageBarType.Recommend, String.valueOf(content));
				showMessage(item);
			} else if ( action.equals(ImageOptions.buyVipSuccessAction)) {
				MessageBarQueue.getInstance().dropFailedPayFail();
				hideBar();
			}
		}
	}
}
