/*
 * NumberPicker used as a list wheel. setItems maps the list onto the picker's range from 0 to size
 * minus one and shows the strings as displayed values, so the picker's value is the list index.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Scrolling wheel of text items. Positions are indexes into the list given to setItems.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The list must not be empty. The wheel does not wrap around.
     */
    public void setItems(List<String> items) {
        // Blocks focus on the picker's inner text field, so the wheel can only be scrolled, not
        // typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Displayed values are cleared first, so a shorter range never meets a longer old array.
        setDisplayedValues(null);
        setMinValue(0);
        // Example: three items give the range 0 to 2.
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[items.size()]));
        setWrapSelectorWheel(false);
    }

    public void setSelection(int position) {
        // With wrapping off, NumberPicker pins an out-of-range position to the nearest end, so 5
        // on a three-item wheel selects index 2.
        setValue(position);
    }

    public int getSelectedPosition() {
        return getValue();
    }
}
