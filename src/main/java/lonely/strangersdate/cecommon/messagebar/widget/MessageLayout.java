/*
 * Marks a bar's root container. TopMessage finds an earlier bar in the decor view by checking
 * children for this type, and because it is a CoordinatorLayout, the swipe behaviour set on the
 * bar's layout params takes effect.
 */
package lonely.strangersdate.cecommon.messagebar.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class MessageLayout extends CoordinatorLayout {

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
