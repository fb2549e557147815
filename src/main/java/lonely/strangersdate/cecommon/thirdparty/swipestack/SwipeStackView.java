/*
 * Keeps up to three adapter views as children of the FrameLayout, the top card as the last child,
 * and tops them up through fillStack whenever the adapter is set or reports a change. Only the top
 * card carries the drag touch listener. A release past the threshold or a swipe call runs
 * swipeOut, whose animation end removes the card, advances currentPosition, refills the stack and
 * only then notifies the SwipeListener. The swiping flag is shared by swipeOut and the touch
 * listener, so touches are ignored while a card is animating away.
 */
package lonely.strangersdate.cecommon.thirdparty.swipestack;

import android.animation.Animator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import lonely.strangersdate.cecommon.thirdparty.swipestack.animation.SwipeStackHelper;

/**
 * A stack of cards from an adapter, the card of the lowest remaining position on top. The top card
 * is dragged with a finger and leaves to the left or right when released past a third of the
 * width, or is thrown by swipeLeft / swipeRight. A card that leaves is reported to the
 * SwipeListener by direction; when no card is left the listener is told the stack is empty, and
 * cards the adapter adds later are stacked again.
 */
public class SwipeStackView extends FrameLayout {

    /**
     * At most this many cards exist as child views at once; cards further down are built only when
     * earlier ones leave.
     */
    private static final int STACK_SIZE = 3;
    private static final long ANIMATION_MS = 300L;
    /**
     * Rotation in degrees at full drag (progress -1 or 1); a fly-out turns twice as far, 30
     * degrees.
     */
    private static final float MAX_ROTATION = 15f;

    private Adapter adapter;
    private SwipeListener listener;
    private SwipeProgressListener progressListener;
    /** Adapter position of the top card. */
    private int currentPosition;
    /** True while a card flies out; no other swipe starts meanwhile. */
    private boolean swiping;
    /**
     * Distance in pixels a finger must move before a touch counts as a drag, scaled for the screen
     * density.
     */
    private final int touchSlop;

    /**
     * Any adapter change only tops the stack up: views already shown stay as they are and
     * currentPosition is not reset.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStack();
        }
    };

    /**
     * Drag progress of the top card: onSwipeProgress gets -1 (left edge) to 1 (right edge), and 0
     * for as long as the finger has not moved past the touch slop.
     */
    public interface SwipeProgressListener {
        void onSwipeStart(int position);

        void onSwipeProgress(int position, float progress);

        void onSwipeEnd(int position);
    }

    public interface SwipeListener {
        /** The card at this position left to the left. */
        void onCardRemoved(int position);

        /** The card at this position left to the right. */
        void onSwipeUpdate(int position);

        /** The last card has left. */
        void onSwipeCancel();
    }

    public SwipeStackView(Context context) {
        this(context, null);
    }

    public SwipeStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // Stop hearing the old adapter so its later changes no longer refill this stack.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        // Start from the adapter's first item with no old views left, so fillStack builds a fresh
        // stack.
        currentPosition = 0;
        removeAllViews();
        fillStack();
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setSwipeProgressListener(SwipeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Throws the top card to the right, the direction of a like.
     */
    public void swipeTopCard() {
        swipeRight();
    }

    public void swipeLeft() {
        swipeOut(false);
    }

    public void swipeRight() {
        swipeOut(true);
    }

    /**
     * Adds the cards after those shown below them, up to STACK_SIZE cards. The top card is the
     * last child.
     */
    private void fillStack() {
        // Example with 5 items and currentPosition 0: positions 0, 1 and 2 are added, each at
        // index 0, so the children end as [2, 1, 0] and position 0 is the top. The loop also stops
        // at the adapter's end, so fewer than three cards remain near the last item.
        while (getChildCount() < STACK_SIZE && currentPosition + getChildCount() < adapter.getCount()) {
            // A new view every time: no convertView is passed, so the adapter cannot reuse a
            // removed card.
            View card = adapter.getView(currentPosition + getChildCount(), null, this);
            addView(card, 0);
        }
        View top = getTopCard();
        if (top != null) {
            // Each refill hands the listener to the current top; cards below get no drag handling
            // until they become the top.
            top.setOnTouchListener(dragListener);
        }
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void swipeOut(final boolean toRight) {
        final View card = getTopCard();
        // Does nothing when the stack is empty or a card is already flying out, so repeated taps
        // during the 300 ms animation are dropped.
        if (card == null || swiping) {
            return;
        }
        swiping = true;
        // Ends the card 1.5 view widths sideways, e.g. 1620 px on a 1080 px wide stack.
        float distance = getWidth() * 1.5f;
        float rotation = MAX_ROTATION * 2;
        card.animate().translationX(toRight ? distance : -distance).rotation(toRight ? rotation : -rotation)
                .setDuration(ANIMATION_MS).setListener(new SwipeStackHelper.SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clear the listener, since the card's animator keeps it and would run
                        // this end logic again on any later animation of the same view.
                        card.animate().setListener(null);
                        removeView(card);
                        // The card that left had the old currentPosition; incrementing makes the
                        // next card's position current before fillStack and the listeners run.
                        int position = currentPosition++;
                        // Cleared before the refill and the callbacks, so a listener may start the
                        // next swipe at once.
                        swiping = false;
                        fillStack();
                        if (listener != null) {
                            if (toRight) {
                                listener.onSwipeUpdate(position);
                            } else {
                                listener.onCardRemoved(position);
                            }
                            // E.g. with 5 items, the fifth card leaving makes currentPosition 5,
                            // and the stack is reported empty right after that card's direction
                            // callback.
                            if (currentPosition >= adapter.getCount()) {
                                listener.onSwipeCancel();
                            }
                        }
                    }
                });
    }

    /**
     * One listener instance serves each top card in turn; its down position and dragging flag are
     * reset on every ACTION_DOWN.
     */
    private final OnTouchListener dragListener = new OnTouchListener() {
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // Events are ignored while a card flies out, or on a card that is no longer the top.
            if (swiping || card != getTopCard()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the parent, for example a scrolling container, from taking over the
                    // gesture while the card is held; released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Raw screen coordinates, since the card itself moves with the finger and its
                    // own coordinates would shift under it.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    if (progressListener != null) {
                        progressListener.onSwipeStart(currentPosition);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Below the slop in both directions nothing moves; once past it, dragging
                    // stays on until the finger lifts, even if it comes back near the start.
                    if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    // Horizontal drag as a share of the width, clamped: on a 1000 px wide stack dx
                    // 400 gives 0.4 and a 6 degree tilt, dx 1500 gives 1 and 15 degrees.
                    float progress = Math.max(-1f, Math.min(1f, dx / getWidth()));
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(MAX_ROTATION * progress);
                    if (progressListener != null) {
                        progressListener.onSwipeProgress(currentPosition, progress);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (progressListener != null) {
                        progressListener.onSwipeEnd(currentPosition);
                    }
                    // Read from the card rather than the event, so the threshold uses where the
                    // card was last placed.
                    float dx = card.getTranslationX();
                    // Past a third of the width, e.g. 333 px on 1000 px, the card flies out on the
                    // side it was dragged to; otherwise it springs back to rest.
                    if (dragging && Math.abs(dx) > getWidth() / 3f) {
                        swipeOut(dx > 0);
                    } else {
                        card.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS);
                    }
                    return true;
                }
                default:
                    return false;
            }
        }
    };
}
