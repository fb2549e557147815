/*
 * Base class for ListView adapters that hold a generic item list and a LayoutInflater, leaving
 * getView to subclasses. setItems appends or replaces the items, and each id equals its position.
 */
package lonely.strangersdate.cecommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<E> extends BaseAdapter {
    protected ArrayList<E> list = new ArrayList<>();
    protected LayoutInflater inflater;

    public ItemListAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }

    /**
     * A null list throws from addAll. An empty list with clearOld true empties the adapter. No
     * change notification is sent.
     */
    public void setItems(List<E> list, boolean clearOld) {
        if(clearOld){
            this.list.clear();
        }
        this.list.addAll(list);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public E getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

}
