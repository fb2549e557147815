/*
 * Drives MessageBarQueue directly and a MessageFactory bar on a Robolectric activity; the queue
 * test traces push, peek, pop and dropFailedPayFail through each priority case.
 */
package lonely.strangersdate.cecommon.messagebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.cecommon.data.CoreEnums.TopMessageBarType;
import lonely.strangersdate.cecommon.messagebar.widget.MessageFactory;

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
        // Chat outranks both Visitor and Recommend even though it was pushed second.
        assertEquals(TopMessageBarType.Chat, queue.peek().type);

        // With no pay failure queued, this changes nothing.
        queue.dropFailedPayFail();
        assertEquals(TopMessageBarType.Chat, queue.peek().type);

        queue.push(new MessageBarItem(TopMessageBarType.PayFail, "sku"));
        // The second Chat replaces the first (one per kind), and PayFail still stays ahead of it.
        queue.push(new MessageBarItem(TopMessageBarType.Chat, "2"));
        assertEquals("sku", queue.peek().content);
        queue.dropFailedPayFail();
        // Once the pay failure is dropped, the newer chat "2" is the head.
        assertEquals("2", queue.peek().content);

        // Popping shows the order after PayFail: Chat, Visitor, then Recommend.
        queue.pop();
        assertEquals(TopMessageBarType.Visitor, queue.peek().type);
        queue.pop();
        assertEquals("5:Ann", queue.peek().content);
        queue.pop();
        assertNull(queue.peek());
        // Popping an empty queue neither throws nor brings anything back.
        queue.pop();
        assertNull(queue.peek());
    }

    /** A bar of DURATION.NONE (as every bar of this app) stays after a slow drag let go. */
    @Test
    public void aBarMeantToStayOutlastsADragLetGo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Posts the bar onto the activity; idling the looper lets it be attached to the decor
        // view.
        MessageFactory.makeMessage(host, "Payment failed", null, v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // The bar is the last child added to the decor view.
        View bar = decor.getChildAt(decor.getChildCount() - 1);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int x = 20; x <= 80; x += 10) {
            // Event time x*50 ms moves the finger 10 px per 500 ms, from x=20 at 1000 ms to x=80
            // at 4000 ms: a slow 70 px drag.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, x * 50, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 80, 10, 0));
        // Runs everything scheduled on the main looper in the next 3 s, so a hide started by the
        // release would already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
