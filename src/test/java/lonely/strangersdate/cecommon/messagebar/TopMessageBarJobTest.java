package lonely.strangersdate.cecommon.messagebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.cecommon.data.CoreEnums.TopMessageBarType;

/**
 * Job 29: the bar always shows the queue's head, so the queue must keep one item per kind in
 * priority order (pay failure first) and drop a pay failure only when it is shown.
 * (TopMessageBar.attachActivity itself stops at SessionManager, whose SQL is kept as written.)
 */
@RunWith(RobolectricTestRunner.class)
public class TopMessageBarJobTest {

    @Test
    public void theQueueKeepsOneItemPerKindInPriorityOrder() {
        MessageBarQueue queue = MessageBarQueue.getInstance();
        queue.push(new MessageBarItem(TopMessageBarType.Recommend, "5:Ann"));
        queue.push(new MessageBarItem(TopMessageBarType.Chat, "1"));
        queue.push(new MessageBarItem(TopMessageBarType.Visitor, ""));
        assertEquals(TopMessageBarType.Chat, queue.peek().type);

        queue.dropFailedPayFail();
        assertEquals(TopMessageBarType.Chat, queue.peek().type);

        queue.push(new MessageBarItem(TopMessageBarType.PayFail, "sku"));
        queue.push(new MessageBarItem(TopMessageBarType.Chat, "2"));
        assertEquals("sku", queue.peek().content);
        queue.dropFailedPayFail();
        assertEquals("2", queue.peek().content);

        queue.pop();
        assertEquals(TopMessageBarType.Visitor, queue.peek().type);
        queue.pop();
        assertEquals("5:Ann", queue.peek().content);
        queue.pop();
        assertNull(queue.peek());
        queue.pop();
        assertNull(queue.peek());
    }
}
