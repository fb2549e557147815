/*
 * A process-wide priority queue of top-bar items that holds at most one item per type. push
 * replaces an existing item of the same type in its slot; otherwise it adds the item and re-sorts,
 * so the item with the smallest type value comes first. peek and pop both act on that first item.
 */
package lonely.strangersdate.cecommon.messagebar;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import lonely.strangersdate.cecommon.data.CoreEnums;

public class MessageBarQueue {
	// 单例模式
	private static MessageBarQueue instance;

	private LinkedList<MessageBarItem> items = new LinkedList<>();

	/**
	 * Sorts by type.val() in ascending order, so a lower value means a higher priority. Equal
	 * values compare as 0, and because Collections.sort is stable they keep their order.
	 */
	private Comparator<MessageBarItem> comparator = new Comparator<MessageBarItem>() {
		@Override
		public int compare(MessageBarItem item1, MessageBarItem item2) {
			return (item1.type.val() < item2.type.val()) ? -1 : (item1.type.val() > item2.type.val()) ? 1 : 0;
		}
	};


	private MessageBarQueue() {}

	/**
	 * Creates the single instance on first use and checks again inside the class lock, so two
	 * threads that race here create only one.
	 */
	public static MessageBarQueue getInstance() {
		if (instance == null) {
			synchronized (MessageBarQueue.class) {
				if (instance == null) {
					instance = new MessageBarQueue();
				}
			}
		}
		return instance;
	}

	/**
	 * 加入元素时, 如果已经存在相同类型, 则覆盖
	 */
	private boolean replaceSameType(MessageBarItem item) {
		boolean hasReplaced = false;
		// 去掉之前的消息
		for (int i = 0; i < items.size(); i++) {
			// An identity check is enough because types are enum constants. Only the first match
			// is replaced, and push keeps each type unique.
			if (items.get(i).type == item.type) {
				items.set(i, item);
				hasReplaced = true;
				break;
			}
		}
		return hasReplaced;
	}

	public void push(MessageBarItem item) {
		if (!replaceSameType(item)) {
			// The item is added at the head and then sorted. For example, with queued values 2 and
			// 5, a new value 3 ends up between them. A replaced item keeps its slot without a
			// re-sort, since its value is unchanged.
			items.push(item);
			Collections.sort(items, comparator);
		}
	}

	public void pop() {
		if (!items.isEmpty()) {
			// Removes the head, which is the item peek returns.
			items.pop();
		}
	}

	public void dropFailedPayFail(){
		// Sorts first so that getFirst is the highest-priority item. Only a PayFail at the head is
		// removed, and only one per call.
		Collections.sort(items, comparator);
		if (!items.isEmpty()) {
			if ( items.getFirst().type == CoreEnums.TopMessageBarType.PayFail) {
				items.pop();
			}
		}
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	// elem == null if no item
	public MessageBarItem peek() {
		return items.isEmpty() ? null : items.getFirst();
	}
}
