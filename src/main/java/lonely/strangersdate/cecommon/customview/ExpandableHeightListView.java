/*
 * Lets an ExpandableListView measure to the full height of its groups and children instead of
 * scrolling within its bounds, while expanded is true (the default). Turning the flag off restores
 * normal measuring from the next measure pass on.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ExpandableHeightListView extends android.widget.ExpandableListView
{
    boolean expanded = true;

    public ExpandableHeightListView(Context context)
    {
        super(context);
    }


    public ExpandableHeightListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // An AT_MOST spec at the largest encodable size lets the list measure all of its rows.
            // The measured height is then written into the layout params so that the parent keeps
            // that height.
            int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
}
