/*
 * ListView whose onMeasure replaces the height spec with a very large AT_MOST bound, so the list
 * takes the summed height of its rows and leaves scrolling to its parent.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that measures to the full height of all its rows instead of scrolling, for lists
 * placed inside a scrolling layout. It takes a plain ListAdapter, like ExpandableGridView does
 * for grids.
 */
public class ExpandableListView extends ListView
{
    public ExpandableListView(Context context)
    {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // MEASURED_SIZE_MASK is the largest size a measure spec can carry. With AT_MOST, ListView
        // measures every row and takes their total height, capped only by that limit. The parent's
        // own height spec is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
