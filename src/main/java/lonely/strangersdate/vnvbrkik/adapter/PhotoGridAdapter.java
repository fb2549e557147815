/*
 * Adapts a flat list of user profiles into grid rows of three, each row inflated from one layout
 * with three cells showing name, avatar and a recording marker. getView binds a row's cells from
 * the list by index and tags each cell with its list index; a tap stores the whole list in the
 * static selectedItems and opens the user detail screen at that index. Each newly inflated row
 * also overwrites the title, search, count, hint, scroll and button fields, which the show and
 * refresh helpers act on, and each helper first checks one of those fields for null.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.Settings;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.vnvbrkik.R;
import lonely.strangersdate.main.activity.UserDetailActivity;

public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {
    private final static String TAG = PhotoGridAdapter.class.getSimpleName();
    /**
     * Shared by all instances and set once, from the first adapter's display: a third of the
     * screen width, so 1080 px gives 360.
     */
    private static int columnWidth = 0;
    private List<UserProfile> items = new ArrayList<>();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView gridView;
    private TextView countView;
    private TextView hintView;
    public ImageButton leftButton;
    public ImageButton rightButton;
    private TextView titleView;
    private EditText searchEdit;
    /**
     * onClick stores the adapter's own list here, not a copy.
     */
    public static List<UserProfile> selectedItems = null;
    public ScrollView scrollView;

    public PhotoGridAdapter(Activity activity) {
        // The application context serves the inflater and the display lookup, while the activity
        // is kept for starting the detail screen.
        context = activity.getApplicationContext();

        this.activity = activity;
        inflater = LayoutInflater.from(context);
        if (columnWidth == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            columnWidth = size.x / 3;
        }
    }

    /**
     * i is the cell slot from 0 to 2 within the row; a null item hides the cell with INVISIBLE so
     * it still takes up its place in the row.
     */
    private void bindItem(ViewHolder viewHolder, int i, UserProfile item) {
        if (item == null) {
            viewHolder.itemViews[i].setVisibility(View.INVISIBLE);
            return;
        }
        viewHolder.itemViews[i].setVisibility(View.VISIBLE);
        viewHolder.labels[i].setText(item.Name);
        showSearch();

        // Images are cached in memory and on disk, and the value from getPreferredGenderCode is
        // used as the loading placeholder resource.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(CurrentUser.getPreferredGenderCode())
                .build();
        ImageLoader.getInstance().displayImage(item.IconUrl, viewHolder.images[i], options);
        showButtons();
        Settings.adjustCounters();

        View recordingView = viewHolder.recordingIcons[i];
        showTitle();
        // The recording marker shows only for profiles whose Recording is not blank.
        if (AppUtils.isBlank(item.Recording)) {
            recordingView.setVisibility(View.INVISIBLE);
        } else {
            recordingView.setVisibility(View.VISIBLE);
        }
    }

    public void resetSelection() {
        if (countView != null) {
            rightButton.performClick();
            countView.onHoverChanged(false);
        }
    }

    /**
     * Appends to the list rather than replacing it, then notifies so the row count is recomputed
     * from the new size.
     */
    public void addItems(List<UserProfile> items) {
        this.items.addAll(items);
        updateHint();
        notifyDataSetChanged();
        showSearch();
    }

    public void updateHint() {
        if (hintView != null) {
        }
    }

    public void showButtons() {
        if (countView != null) {
            hintView.animate();
            gridView.bringToFront();
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshCount() {
        if (countView != null) {
        }
    }

    public void showTitle() {
        if (titleView != null) {
            searchEdit.setActivated(true);
            titleView.setMinimumHeight(58);
            gridView.bringToFront();
        }
    }

    public void bringTitleToFront() {
        if (searchEdit != null) {
            titleView.bringToFront();
        }
    }

    public void showSearch() {
        if (searchEdit != null) {
            searchEdit.bringToFront();
            countView.onHoverChanged(false);
            titleView.onHoverChanged(true);
        }
    }

    // Each row shows three users.
    @Override
    public int getCount() {
        // Rounds up so a partial last row is kept: 7 users give ceil(2.33) = 3 rows.
        return (int) Math.ceil(items.size() / 3.0);
    }

    // The row's users, up to three.
    @Override
    public Object getItem(int position) {
        // Returns a copy of the slice; with 7 users, row 2 covers indices 6 up to 7, a single
        // user.
        return new ArrayList<>(items.subList(position * 3, Math.min(position * 3 + 3, items.size())));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        // Views are looked up only on a fresh inflation, finding the shared views by resource name
        // at runtime and pointing the fields at this newest row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mqlfiqaadqgo, null);
            gridView = (GridView) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("oytbctbvegwl", null, convertView.getContext().getPackageName()));
            titleView = (TextView) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("anszszvpihdi", null, convertView.getContext().getPackageName()));
            searchEdit = (EditText) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("ehisviszlwgs", null, convertView.getContext().getPackageName()));
            scrollView = (ScrollView) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("nyhroxhqnggo", null, convertView.getContext().getPackageName()));
            countView = (TextView) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("jfisnwvjtrhs", null, convertView.getContext().getPackageName()));
            hintView = (TextView) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("mquerbutquxe", null, convertView.getContext().getPackageName()));
            leftButton = (ImageButton) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("ambgbceuxdjq", null, convertView.getContext().getPackageName()));
            rightButton = (ImageButton) convertView.findViewById(
                    convertView.getResources().
                            getIdentifier("lesuucgnlsft", null, convertView.getContext().getPackageName()));

            holder = new ViewHolder();
            // i runs over the row's list indices and j is the slot from 0 to 2; each cell is found
            // by an id name built from a literal and the number j + 1.
            for (int i = position * 3; i <= position * 3 + 2; i++) {
                int j = i - position * 3;

                View iconView = convertView.findViewById(
                        UiUtils.getIdResourceId(context, "ce_userceding_head_icon_".replace(AppUtils.getString2(R.string.jbjjofaiswce), "") + (j + 1)));
                // Each cell is at least one column width tall.
                iconView.setMinimumHeight(columnWidth);
                TextView textView = (TextView) iconView.findViewById(R.id.ce_user_head_icon_text);
                ImageView imageView = (ImageView) iconView.findViewById(R.id.ce_user_head_icon_image);
                ImageView recordingIcon = (ImageView) iconView.findViewById(R.id.ce_user_head_icon_recoding);
                holder.images[j] = imageView;
                holder.recordingIcons[j] = recordingIcon;
                holder.labels[j] = textView;
                holder.itemViews[j] = iconView;

                // This tag is provisional; the binding loop below replaces it with the cell's list
                // index.
                iconView.setTag(position);
                iconView.setOnClickListener(this);
            }

            // The holder is stored on the row view so a recycled row skips all the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Runs for both fresh and recycled rows, so all three cells are rebound to this position;
        // slots past the end of the list get null and are hidden.
        for (int i = position * 3; i <= position * 3 + 2; i++) {
            UserProfile item;

            if (i < items.size()) {
                item = items.get(i);
            } else {
                item = null;
            }
            bindItem(holder, i - (position * 3), item);
            // onClick sends this list index as the start index; for example, row 2, slot 1 is
            // index 7.
            holder.itemViews[i - position * 3].setTag(i);
        }

        return convertView;
    }

    public void clearItems() {
        items.clear();
        refreshCount();
    }

    /**
     * The tapped cell's tag is its list index, sent as the start index together with
     * EXTRA_FROM_NEARBY set to true; the whole list is placed in selectedItems before the detail
     * screen starts.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        resetSelection();
        intent.putExtra(UserDetailActivity.EXTRA_FROM_NEARBY, true);
        bringTitleToFront();
        intent.putExtra(UserDetailActivity.EXTRA_START_INDEX, (int) v.getTag());
        resetSelection();
        selectedItems = items;
        showButtons();
        activity.startActivity(intent);
        refreshCount();
    }

    /**
     * Holds one row's three cells by slot, in parallel arrays for the image, the name label, the
     * recording marker and the cell view itself.
     */
    private static class ViewHolder {
        public ImageView[] images = new ImageView[3];
        public TextView[] labels = new TextView[3];
        public View[] recordingIcons = new View[3];
        public View[] itemViews = new View[3];
    }
}
