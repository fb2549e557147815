/*
 * Makes a grid view take the full height of its content instead of scrolling inside a bounded
 * height, while expanded is true (the default). With expanded set to false it measures like a
 * plain GridView. A change through setExpanded applies at the next measure pass.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableGridView extends GridView
{
    boolean expanded = true;

    public ExpandableGridView(Context context)
    {
        super(context);
    }


    public ExpandableGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle)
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
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry, so AT_MOST with it
            // lets every row be measured. The resulting height is then stored in the layout
            // params.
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
