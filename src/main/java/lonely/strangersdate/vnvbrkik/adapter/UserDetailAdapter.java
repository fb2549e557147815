/*
 * Shows a list of strings as one text label per row, using the inflater and getItem provided by
 * ItemListAdapter. A row layout is inflated only when no view is recycled, and the label lookup is
 * kept in a holder stored in the view's tag.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.adapter.ItemListAdapter;
import lonely.strangersdate.vnvbrkik.R;

public class UserDetailAdapter extends ItemListAdapter<String> {

    public UserDetailAdapter(Context context) {
        super(context);
    }

    private class LabelHolder {
        TextView label;
    }

    private android.widget.VideoView videoView;
    private android.widget.CalendarView headerCalendar;
    public android.widget.CalendarView calendarView;
    public android.widget.GridView gridView;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LabelHolder holder;

        if (view == null) {
            holder = new LabelHolder();
            view = inflater.inflate(R.layout.suphsmplaqeh, null);
            calendarView = (android.widget.CalendarView) view.findViewById(view.getResources().getIdentifier("qdvnkwbxwngk", null, view.getContext().getPackageName()));
            headerCalendar = (CalendarView) view.findViewById(view.getResources().getIdentifier("zpsglfgglyog", null, view.getContext().getPackageName()));
            videoView = (android.widget.VideoView) view.findViewById(view.getResources().getIdentifier("erkpgqfoeeuz", null, view.getContext().getPackageName()));
            gridView = (android.widget.GridView) view.findViewById(view.getResources().getIdentifier("mnpmzvnxvxsk", null, view.getContext().getPackageName()));
            holder.label = (TextView) view.findViewById(R.id.f_inflater_activity_user_detail_label);
            view.setTag(holder);
        } else {
            holder = (LabelHolder) view.getTag();
        }

        // getItem comes from ItemListAdapter<String>, so the value is already a String and is set
        // without conversion.
        String label = getItem(position);
        holder.label.setText(label);
        return view;
    }
}
