/*
 * Displays string labels as tags in one of two modes fixed at construction. In plain text mode
 * every label gets the same background. Otherwise labels present in the selected set get one
 * background and the rest another, and the drawable id is also stored as the view's tag so other
 * code can read a label's current state. Labels are appended with addItems or replaced with
 * replaceItems, and both call refresh, which only acts once getView has inflated a row.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


public class LabelListAdapter extends BaseAdapter {

    private GridView gridView;
    public ImageButton clearButton;
    private Context context;
    private boolean plainText;

    public CheckBox firstCheckBox;
    private CheckBox secondCheckBox;

    private List<String> items = new ArrayList<String>();
    /**
     * Filled with a copy of the constructor's argument, so later changes to the caller's list do
     * not change highlighting; contains compares strings with equals.
     */
    ArrayList<String> selectedItems = new ArrayList<>();

    public LabelListAdapter(Context context, boolean isPlainText, ArrayList<String> selectedItems) {
        this.context = context;
        this.plainText = isPlainText;

        // A null list means no label starts selected.
        if (selectedItems != null) {
            this.selectedItems.addAll(selectedItems);
        }
    }

    public String getItemText(int index) {
        return items.get(index);
    }

    public void refresh() {
        // clearButton is only assigned in getView, so before any row is inflated refresh does
        // nothing; afterwards it works on the widgets of the last inflated row.
        if (clearButton != null) {
            gridView.performClick();
            firstCheckBox.invalidate();
            gridView.performLongClick();
            secondCheckBox.setActivated(false);
        }
    }

    public void addItems(List<String> chineseStrings) {
        // Appends without removing duplicates, so a label added twice appears twice.
        items.addAll(chineseStrings);
        refresh();
    }

    public void replaceItems(List<String> chineseStrings, boolean clear) {
        // With clear false, existing labels stay and the new ones are added after them.
        if (clear) {
            items.clear();
        }
        addItems(chineseStrings);
        refresh();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemText(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.lifdtakmbtdg, null);
            firstCheckBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("kjzaqqumkhhr", null, view.getContext().getPackageName()));
            secondCheckBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("acwtitipnfno", null, view.getContext().getPackageName()));
            gridView = (GridView) view.findViewById(view.getResources().getIdentifier("elucrwpjonou", null, view.getContext().getPackageName()));
            clearButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("rvubmufkojzi", null, view.getContext().getPackageName()));
        }
        String label = getItemText(position);

        TextView labelView = (TextView) view.findViewById(R.id.ce_inflater_label_item_view);

        // Example: with plainText false, selected ["a"] and items ["a", "b"], position 0 gets
        // wzlhwrpspjlk as background and tag, and position 1 gets nnpleumioybt.
        if (plainText) {
            labelView.setBackgroundResource(R.drawable.wzlhwrpspjlk);
            labelView.setText(label);
        } else {
            if (selectedItems.contains(label)) {
                labelView.setBackgroundResource(R.drawable.wzlhwrpspjlk);
                // Each branch sets both background and tag, so a recycled row never keeps the
                // previous label's state.
                labelView.setTag(R.drawable.wzlhwrpspjlk);
            } else {
                labelView.setBackgroundResource(R.drawable.nnpleumioybt);
                labelView.setTag(R.drawable.nnpleumioybt);
            }
            labelView.setText(label);
        }
        return view;
    }
}
