/*
 * Filter row built in code from two TextViews: the title wraps its text and the selection fills
 * the remaining width, right-aligned. setOptions stores the list and picks an index, and
 * showSelection mirrors the chosen label. onClick either sends a user below targetMinVipLevel to
 * buyVipClass or opens a single-choice dialog whose pick updates selectedIndex.
 * getCurrentSelection reads the same index back as a Selection.
 */
package lonely.strangersdate.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.Pair;

/**
 * One filter row: the title on the left, the chosen option on the right. A tap opens a list of
 * the options; a user below the target VIP level is sent to the buy-VIP screen instead. Each
 * option is a Pair whose key is shown and whose value is the one the server knows.
 */
public class OptionPickerView extends LinearLayout implements View.OnClickListener {

    private final TextView titleView;
    private final TextView selectionView;
    private List<Pair<String, String>> options;
    private String title;
    /**
     * Index into options: reset by setOptions and otherwise changed only to an index the dialog
     * reports.
     */
    private int selectedIndex;
    private String serverParamName;
    private Class<?> buyVipClass;
    /**
     * Compared by val() against the user's level; the default is None.
     */
    private CoreEnums.VipLevel targetMinVipLevel = CoreEnums.VipLevel.None;

    /**
     * The chosen option: label is the text shown, value the one sent to the server.
     */
    public static class Selection {
        public final String label;
        public final String value;

        Selection(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    public OptionPickerView(Context context) {
        this(context, null);
    }

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        selectionView = new TextView(context);
        selectionView.setGravity(Gravity.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(selectionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(this);
    }

    /**
     * Preselects the option whose shown text equals defaultValue; without one the first option is
     * chosen.
     */
    public void setOptions(List<Pair<String, String>> options, String title, String defaultValue) {
        // options must not be null, since both the loop and showSelection read it.
        this.options = options;
        this.title = title;
        titleView.setText(title);
        selectedIndex = 0;
        // There is no break, so with duplicate labels the last match wins, and a null defaultValue
        // matches nothing and leaves index 0. Example: labels "Any" and "18-25" with defaultValue
        // "18-25" give index 1, so the row shows "18-25".
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).key.equals(defaultValue)) {
                selectedIndex = i;
            }
        }
        showSelection();
    }

    public void setServerParamName(String serverParamName) {
        this.serverParamName = serverParamName;
    }

    public void setBuyVipClass(Class<?> buyVipClass) {
        this.buyVipClass = buyVipClass;
    }

    public void setTargetMinVipLevel(CoreEnums.VipLevel targetMinVipLevel) {
        this.targetMinVipLevel = targetMinVipLevel;
    }

    /**
     * With no options, label and value are both null.
     */
    public Selection getCurrentSelection() {
        // Also covers a row that was never given options.
        if (options == null || options.isEmpty()) {
            return new Selection(null, null);
        }
        Pair<String, String> option = options.get(selectedIndex);
        // Example: with option ("18-25", "1") chosen, label is "18-25" and value is "1". A new
        // Selection is built on every call.
        return new Selection(option.key, option.value);
    }

    @Override
    public void onClick(View v) {
        // The VIP check comes first, so a user below the target goes to the buy screen even when
        // the row has no options. With buyVipClass null, the tap does nothing.
        if (CurrentUser.getVipLevel().val() < targetMinVipLevel.val()) {
            if (buyVipClass != null) {
                getContext().startActivity(new Intent(getContext(), buyVipClass));
            }
            return;
        }
        if (options == null || options.isEmpty()) {
            return;
        }
        // The dialog's which is used directly as an index into options, so these labels must stay
        // in list order.
        String[] labels = Pair.keys(options).toArray(new String[options.size()]);
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the first pick; backing out keeps the old choice.
                        selectedIndex = which;
                        showSelection();
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showSelection() {
        // An empty list clears the text; options must be non-null here.
        if (options.isEmpty()) {
            selectionView.setText(null);
        } else {
            selectionView.setText(options.get(selectedIndex).key);
        }
    }
}
