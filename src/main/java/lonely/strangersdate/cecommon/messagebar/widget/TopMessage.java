/*
 * Shows one message bar over an activity's content, fades it in and out, and dismisses it after a
 * chosen delay, on a tap or from its close icon. initView must run before display: it inflates the
 * layout into the window's decor view and wires the click and swipe handlers, then display posts a
 * show message and schedules a dismiss message. All instances share one static main-looper
 * handler, where message 0 shows a bar and message 1 hides it and notifies its dismiss listener.
 * Touches and drags on the bar pause the dismiss timer and restart it with the stored delay.
 */
package lonely.strangersdate.cecommon.messagebar.widget;

import lonely.strangersdate.cecommon.R;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class TopMessage {
    /**
     * display maps these to dismiss delays: SHORT 1000 ms, MEDIUM 2000 ms, LONG 5000 ms and NONE
     * 0, where 0 means no auto-dismiss.
     */
    public enum DURATION {
        SHORT, MEDIUM, LONG, NONE
    }

    /**
     * Runs on the main looper, so show, hide and the listener run on the main thread whichever
     * thread queued the message. msg.obj is always the TopMessage that queued the message.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ((TopMessage) msg.obj).show();
                    return true;
                case 1:
                    ((TopMessage) msg.obj).paused = true;
                    ((TopMessage) msg.obj).hide();

                    DismissListener listener = ((TopMessage) msg.obj).dismissListener;
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    return true;
            }
            // Other what values are not handled here, so the Handler falls back to its own
            // handleMessage.
            return false;
        }
    });

    /**
     * Taken from the activity window on the first initView call and reused on later calls to the
     * same instance.
     */
    private ViewGroup decorView;

    /**
     * Inflated once per instance. Later initView calls on the same instance only rebind its text,
     * background and handlers.
     */
    private MessageLayout layout;

    /**
     * Keeps show and hide from restarting an animation when the state does not change, for example
     * a second show message while already showing.
     */
    private boolean showing = false;
    private boolean paused = false;
    private DismissListener dismissListener;
    /**
     * The delay display chose; a touch released on the bar restarts the timer with it.
     */
    private int autoDismissDelay = 0;

    private ClickListener clickListener;

    /**
     * Returns the index of the first MessageLayout child, or -2 when there is none. The caller
     * compares against -2.
     */
    private int indexOfLayout(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++)
            if (v.getChildAt(i) instanceof MessageLayout)
                return i;
        return -2;
    }

    private void show() {
        if (!showing) {
            showing = true;
            animateIn();
        }
    }

    private void hide() {
        if (showing) {
            showing = false;
            animateOut();
        }
    }

    /**
     * Shows only when visible is true and the bar was never dismissed. Any other case hides, so
     * setVisible(true) after a dismiss still hides.
     */
    public void setVisible(boolean visible) {
        if (visible && !paused) show();
        else hide();
    }

    /**
     * A delay of 0 queues nothing. Otherwise message 1 fires after delay ms, for example 2000 for
     * MEDIUM.
     */
    private void scheduleDismiss(final int delay) {
        if (delay != 0)
            handler.sendMessageDelayed(handler.obtainMessage(1, this), delay);
    }

    /**
     * A null token removes every pending message and callback on the shared static handler,
     * including other bars' dismiss messages and a show message that has not yet run.
     */
    private void cancelDismiss() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ClickListener {
        void onClick(View v);
    }

    public interface LayoutCallback {}

    public interface ContentCallback {}

    public interface ActionCallback {}

    /**
     * Fade this bar in
     */
    void animateIn() {

        // Below API 14 no animation runs, and alpha and visibility are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // Fades alpha to 1 over 600 ms. The view is made VISIBLE when the animation starts,
            // because initView left it INVISIBLE.
            ViewCompat.animate(layout)
                    .alpha(1.0f)
                    .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                    .setDuration(600L)
                    .setListener(new ViewPropertyAnimatorListener() {

                        @Override
                        public void onAnimationStart(View view) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    }).start();
        }
    }

    /**
     * Fade this bar out
     */
    void animateOut() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // Only alpha and visibility change. The layout stays in the decor view until a later
            // initView removes it.
            ViewCompat.animate(layout)
                    .alpha(0.0f)
                    .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                    .setDuration(600L)
                    .setListener(new ViewPropertyAnimatorListener() {

                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // Only onAnimationEnd hides the view here. onAnimationStart and onAnimationCancel do nothing.
                            view.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    }).start();
        }
    }

    /**
     * Stores the listener, installs the layout if this instance has none, and then binds text,
     * background, elevation, swipe and click handling. It does not show the bar; display does
     * that.
     */
    protected void initView(Activity activity, String message, int backgroundRes, ClickListener listener) {
        clickListener = listener;

        if (decorView == null)
            decorView = (ViewGroup) activity.getWindow().getDecorView();

        if (layout == null) {
            int layoutIndex = indexOfLayout(decorView);
            // Removes the first MessageLayout already in the decor view, so the new bar replaces
            // an older one instead of stacking on it.
            if (-2 != layoutIndex) {
                decorView.removeViewAt(layoutIndex);
            }
            // Inflated against decorView so it gets matching layout params, but not attached, so
            // it can be added explicitly.
            layout = (MessageLayout) LayoutInflater.from(activity).inflate(R.layout.nxqtiouwwflj, decorView, false);
            // Added at the last index, so it draws above the decor view's other children.
            decorView.addView(layout, decorView.getChildCount());
        }

        // Starts hidden, so animateIn's start callback is what reveals it.
        layout.setVisibility(View.INVISIBLE);

        LinearLayout messageRoot = (LinearLayout) layout.findViewById(R.id.root);
        TextView text = (TextView) layout.findViewById(R.id.message);
        ImageView cancelImg = (ImageView) layout.findViewById(R.id.close);

        messageRoot.setBackgroundResource(backgroundRes);
        text.setText(message);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.setElevation(5f);
        }

        // Setup swipe layout
        final ViewGroup.LayoutParams existingLayoutParams = messageRoot.getLayoutParams();
        // A swipe is set up only when messageRoot's layout params are CoordinatorLayout params.
        // Otherwise the bar cannot be swiped.
        if (existingLayoutParams instanceof CoordinatorLayout.LayoutParams) {
            SwipeBehavior behaviour = new SwipeBehavior();
            // In SwipeDismissBehavior these are fractions of the view's width: fading starts after
            // 10% of the width is swiped and reaches zero alpha at 70%.
            behaviour.setStartAlphaSwipeDistance(0.1f);
            behaviour.setEndAlphaSwipeDistance(0.7f);
            behaviour.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
            behaviour.setListener(new SwipeDismissBehavior.OnDismissListener() {
                @Override
                public void onDismiss(View view) {
                    // A swipe-dismiss only drops the elevation. It sends no message 1, so the
                    // dismiss listener is not called and showing stays true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        layout.setElevation(0f);
                    }
                }

                @Override
                public void onDragStateChanged(int result) {
                    switch (result) {
                        case SwipeDismissBehavior.STATE_DRAGGING:
                        case SwipeDismissBehavior.STATE_SETTLING:
                            // Dragging or settling: hold the auto-dismiss
                            cancelDismiss();
                            break;
                        case SwipeDismissBehavior.STATE_IDLE:
                            // Idle again: restart the dismiss timer
                            scheduleDismiss(autoDismissDelay);
                            break;
                    }
                }
            });
            ((CoordinatorLayout.LayoutParams) existingLayoutParams).setBehavior(behaviour);
        }

        // Click message text to close
        if (listener != null) {
            // The dismiss message is queued before listener.onClick runs. Since the handler
            // processes it on the main looper afterwards, the listener runs before the bar starts
            // fading out.
            messageRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDismiss();
                    handler.sendMessage(handler.obtainMessage(1, TopMessage.this));
                    listener.onClick(v);
                }
            });
        }

        // Click cancel image to close
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always dismisses and notifies the dismiss listener, whether or
                // not a click listener was given.
                cancelDismiss();
                handler.sendMessage(handler.obtainMessage(1, TopMessage.this));
            }
        });
    }

    /**
     * Watches touches that land inside the bar: ACTION_DOWN cancels pending dismiss messages, and
     * ACTION_UP or ACTION_CANCEL reschedules with autoDismissDelay. With a delay of 0, nothing is
     * rescheduled.
     */
    private final class SwipeBehavior extends SwipeDismissBehavior<View> {
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelDismiss();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scheduleDismiss(autoDismissDelay);
                        break;
                }
            }
            // Always delegates to the superclass after the timer bookkeeping, so normal swipe
            // detection is unchanged.
            return super.onInterceptTouchEvent(parent, child, event);
        }

        @Override
        public boolean canSwipeDismissView(View child) {
            // Only LinearLayout children can be swipe-dismissed, which matches the messageRoot
            // cast in initView.
            return child instanceof LinearLayout;
        }
    }

    /**
     * Maps the duration to a delay in ms, with null handled like NONE. For MEDIUM, message 0 is
     * queued now and message 1 follows after 2000 ms.
     */
    protected void display(DURATION duration) {
        int dismissDelay;
        if (duration != null) {
            switch (duration) {
                case LONG:
                    dismissDelay = 5000;
                    break;
                case MEDIUM:
                    dismissDelay = 2000;
                    break;
                case SHORT:
                    dismissDelay = 1000;
                    break;
                case NONE:
                default:
                    dismissDelay = 0;
            }
        } else {
            dismissDelay = 0;
        }

        // Must come before the show message, because cancelDismiss clears everything on the shared
        // handler and would otherwise remove it.
        cancelDismiss();
        handler.sendMessage(handler.obtainMessage(0, this));
        // Stored so that touch and drag handling restart the timer with the same delay.
        autoDismissDelay = dismissDelay;
        scheduleDismiss(dismissDelay);
    }

    /**
     * The listener is read only when message 1 is handled, so it can be set after display as long
     * as that happens before the dismissal.
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

}
