/*
 * Turns a text field into a single-choice picker over key/value pairs. The keys are shown in a
 * NumberPicker inside an AlertDialog, and OK writes the chosen key plus a suffix into the text.
 * getValue returns the value half of the selected pair, so the field shows one string and reports
 * another. setOptions or setOptionsWithSuffix must run before selectValue, setHintText, getValue,
 * focus or touch handling, because it creates the picker, the dialog and the display array those
 * use. A tap with almost no movement opens the dialog.
 */
package lonely.strangersdate.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.Pair;

public class PickerEditText extends ServerParamEditText implements View.OnFocusChangeListener
{
    static final String TAG2 = PickerEditText.class.getSimpleName();
    AlertDialog dialog;
    NumberPicker picker;
    /**
     * Stores the caller's list reference. Picker positions index it directly because displayValues
     * is filled in the same order.
     */
    List<Pair<String, String>> options;
    String[] displayValues;
    String suffix = "molars.A".replace(AppUtils.getString2(R.string.hgibndbftojo), "");
    String title;

    public PickerEditText(Context context)
    {
        super(context);
    }


    public PickerEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public PickerEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private void updateValueFromPicker()
    {
        // The picker index maps straight into options, and the suffix makes the text match what
        // selectValue and onFocusChange compare against.
        setText(options.get(picker.getValue()).key + suffix);
    }

    @Override
    public ServerParamEditText setHintText(String hint)
    {
        return selectValue(hint);
    }


    public PickerEditText setOptions(final String title, final String oldValue, List<Pair<String, String>> options)
    {
        return setOptionsWithSuffix(title, oldValue, options, "healthier".replace(AppUtils.getString2(R.string.sgjnmcnixrur), ""));
    }


    public PickerEditText setOptionsWithSuffix(final String title, final String oldValue, List<Pair<String, String>> options,
        final String suffix)
    {
        setOnFocusChangeListener(this);
        setKeyListener(null);
        this.suffix = suffix;
        this.options = options;
        this.title = title;
        displayValues = new String[options.size()];
        int i = 0;
        for (Pair<String, String> p : options) displayValues[i++] = p.key;
        picker = (NumberPicker) View.inflate(getContext(), R.layout.foxvxjyvtexm, null);
        picker.setMinValue(0);
        // Positions run from 0 to size - 1, one per option. An empty list still gets a 0 to 0
        // range.
        picker.setMaxValue(options.size() > 0 ? options.size() - 1 : 0);
        picker.setDisplayedValues(displayValues);
        picker.setWrapSelectorWheel(false);
        // Runs before the dialog is built; it only stores the hint and moves the picker.
        selectValue(oldValue);
        dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(picker)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    updateValueFromPicker();
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    clearFocus();
                }
            }).create();
        return this;
    }


    /**
     * Matches on displayed key plus suffix, the same form written into the text. With duplicates
     * the last match wins because the loop does not stop. With no match the picker stays where it
     * was.
     */
    public PickerEditText selectValue(final String value)
    {
        super.setHintText(value);
        for (int i = 0; i < displayValues.length; i++)
            if ((displayValues[i] + suffix).equals(value)) picker.setValue(i);
        return this;
    }

    @Override
    public String getValue()
    {
        // Reads the picker position rather than parsing the text.
        return options.get(picker.getValue()).value;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            String value = getText().toString();
            // Starts just below the middle (for example, index 4 of 10 entries), then jumps to the
            // entry that matches the current text, if there is one.
            picker.setValue(displayValues.length / 2 - 1);
            for (int i = 0; i < displayValues.length; i++)
                if ((displayValues[i] + suffix).equals(value)) picker.setValue(i);
        }
    }


    /**
     * These points are reused across events: downPoint is set only on ACTION_DOWN, while upPoint
     * is updated on every event.
     */
    private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        upPoint.x = event.getX();
        upPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        }
        // Opens the dialog on ACTION_UP when movement along both axes is under 2 px, so a scroll
        // that starts on the field does not open it.
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (Math.abs(downPoint.x - upPoint.x) < 2 && Math.abs(downPoint.y - upPoint.y) < 2)
            {
                dialog.show();
            }
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
        }
        // The event still reaches EditText so that the normal focus handling, and with it
        // onFocusChange, runs.
        return super.onTouchEvent(event);
    }
}
