/*
 * Makes a text field act as a date chooser: typing is disabled, and gaining focus opens a
 * DatePickerDialog preset to the date in the text. setupDatePicker must run before the field can
 * take focus, because it creates the dialog used by the focus listener and by
 * updateTextFromPicker. OK writes the picked day back as text, and any dismissal clears focus. The
 * selectable range is bounded relative to the current time when setup runs.
 */
package lonely.strangersdate.cecommon.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DateUtils;

public class DatePickerEditText extends ServerParamEditText
{

    String title;
    DatePickerDialog datePickerDialog;

    public DatePickerEditText(Context context)
    {
        super(context);
    }


    public DatePickerEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }


    public DatePickerEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Sets hour, minute and second to zero so that the text written back depends only on the
     * picker's year, month and day.
     */
    private void updateTextFromPicker()
    {
        DatePicker datePicker = datePickerDialog.getDatePicker();
        Calendar cal = Calendar.getInstance();
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        setText(DateUtils.formatIsoDate(cal.getTime()));
    }


    /**
     * Returns this so the call can be chained. oldValue must be non-null, because it is read for
     * the dialog's initial fields and written into the text.
     */
    public DatePickerEditText setupDatePicker(final String title, final Date oldValue)
    {
        // Without a key listener the keyboard cannot edit the text, so it changes only through the
        // dialog or setOldDate.
        setKeyListener(null);
        this.title = title;
        datePickerDialog = new DatePickerDialog(getContext(), null, oldValue.getYear(), oldValue.getMonth(), oldValue.getDay());
        datePickerDialog.setTitle(title);
        // Limits relative to now: the earliest is 2049840000000 ms, 23725 days (65 x 365), back;
        // the latest is eighteen calendar years back, leap days included.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2049840000000L);
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        datePickerDialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(android.R.string.ok),
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    updateTextFromPicker();
                }
            });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel),
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                }
            });
        // The dialog opens only when focus is gained, so clearing focus on every dismissal lets
        // the next focus open it again.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                clearFocus();
            }
        });
        setOldDate(oldValue);
        setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean acquiredFocus)
            {
                if (acquiredFocus)
                {
                    try
                    {
                        // The picker is re-synced from the text on every focus, so a value set
                        // through setOldDate shows up in the dialog. This depends on the text
                        // parsing through DateUtils.parseDate.
                        Date date = DateUtils.parseDate(getText().toString());
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        datePickerDialog.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    }
                    catch (ParseException e)
                    {
                        // Text that does not parse puts the picker on its maximum allowed date
                        // instead.
                        Date date = new Date(datePickerDialog.getDatePicker().getMaxDate());
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        datePickerDialog.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                        Log.w(TAG, AppUtils.describeThrowable(e));
                    }
                    datePickerDialog.show();
                }
            }
        });
        return this;
    }


    /**
     * Replaces only the displayed text. The picker catches up the next time the field gains focus.
     */
    public void setOldDate(Date date)
    {
        setText(DateUtils.formatIsoDate(date));
    }
}
