/*
 * Feeds a grid of image URLs and shows at most three of them, loading each into its cell with
 * Universal Image Loader using the round avatar options. setItems swaps in the caller's list, and
 * getCount and getView then read from it. getView inflates a cell only when no recycled view is
 * passed in, and binds the image on every call.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;

    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    List<String> items = new ArrayList<String>();
    private ScrollView scrollView;
    public GridView photoGrid;
    private EditText editText;
    private Button button;

    public ImageGridAdapter(Activity activity) {
        // Cells are inflated with the application context, while the activity itself is kept in
        // its own field.
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    public String getItemText(int index) {
        return items.get(index);
    }

    public void setItems(List<String> items) {
        // The caller's list is kept, not copied, so later changes to it are seen on the next
        // redraw, and a null argument makes getCount throw.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Caps the cell count at three: with five URLs this returns 3, so only positions 0 to 2
        // are requested and the last two URLs are never shown.
        return Math.min(items.size(), 3);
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
    public View getView(final int index, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.acalemrvpele, null);
            // These fields are assigned only when a new cell is inflated, so they refer to the
            // most recent one.
            photoGrid = (GridView) view.findViewById(view.getResources().getIdentifier("dcxsiocztpuk", null, view.getContext().getPackageName()));
            scrollView = (ScrollView) view.findViewById(view.getResources().getIdentifier("grknzlkksmcd", null, view.getContext().getPackageName()));
            editText = (EditText) view.findViewById(view.getResources().getIdentifier("pefbekswnxkw", null, view.getContext().getPackageName()));
            button = (Button) view.findViewById(view.getResources().getIdentifier("ascorzpkqnjj", null, view.getContext().getPackageName()));
        }
        ImageView image = (ImageView) view.findViewById(R.id.ce_horizontal_image_album_image);

        String imageUrl = getItemText(index);
        // Starts loading this position's URL into the cell's ImageView, which also covers a
        // recycled cell that still showed an earlier image.
        ImageLoader.getInstance().displayImage(imageUrl, image, ImageOptions.roundAvatarOptions);

        return view;
    }
}
