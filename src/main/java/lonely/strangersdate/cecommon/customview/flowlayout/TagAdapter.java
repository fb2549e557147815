/*
 * Holds the data list and a set of positions to show as selected. TagFlowLayout builds one view
 * per item through getView and reads the set when the adapter is set on it, while setSelectedList
 * pushes a new set to the attached layout.
 */
package lonely.strangersdate.cecommon.customview.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout, one per data item, and the positions to show as
 * selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> selectedList = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Replaces the selected positions; the layout the adapter is set on shows them at once.
     */
    public void setSelectedList(Set<Integer> positions) {
        // Copying into the adapter's own set keeps later changes to the caller's set from reaching
        // the layout.
        selectedList.clear();
        selectedList.addAll(positions);
        if (layout != null) {
            layout.applySelection(selectedList);
        }
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    Set<Integer> getPreselected() {
        return selectedList;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
