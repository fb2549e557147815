/*
 * Shows the current user's private photos, using list, inflater and getItem from ItemListAdapter.
 * Tapping a photo opens PhotoBrowserActivity over the whole list at that position with request
 * code 2. A long press asks for confirmation and then calls deletePhoto, which asks the server to
 * delete the photo and, on success, removes it from list and redraws on the UI thread. The
 * constructor casts its context to PrivatePhotoActivity, so the adapter can only be built with
 * that activity.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.server.AudioDownloader.ApiResponse;
import lonely.strangersdate.cecommon.ui.activity.photo.PhotoBrowserActivity;
import lonely.strangersdate.cecommon.ui.activity.profile.PrivatePhotoActivity;
import lonely.strangersdate.cecommon.utils.CurrentUser;

public class PhotoAdapter extends ItemListAdapter<PrivatePhoto> {
    private Context context;

    public GridView gridView;
    public Button button;
    public StackView stackView;
    public VideoView videoView;
    public ImageButton imageButton;

    private CalendarView calendarView;
    private CalendarView secondCalendarView;
    private TextView label;
    private CheckBox checkBox;
    private CoreEnums.Gender gender;
    private PrivatePhotoActivity profileActivity;

    public PhotoAdapter(Context context) {
        super(context);
        // Gender is read once here to choose the image display options for every photo.
        this.gender = CurrentUser.getGender();
        this.context = context;
        // Any other kind of Context makes this cast throw ClassCastException.
        this.profileActivity = (PrivatePhotoActivity) context;
    }

    public void refresh() {
        if (stackView != null) {
        }
    }

    public void deletePhoto(final PrivatePhoto photo) {
        // The request runs asynchronously; on failure nothing is changed, so the photo stays in
        // the list.
        UserApi.deletePrivatePhoto(photo.PhotoId, new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Posting to the activity's UI thread keeps the list change and
                // notifyDataSetChanged on the thread that draws the adapter's views.
                profileActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LonelyApplication.getInstance().setLoggingEnabled(true);
                        // Removal goes through the list's equals check, so the photo passed in
                        // must match one held in list.
                        list.remove(photo);
                        notifyDataSetChanged();
                    }
                });
            }
        }, context);

        refresh();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        // The holder caches the ImageView in the view's tag, so recycled views skip that lookup;
        // the other widget fields are set only when a view is newly inflated.
        PhotoHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.jysqspsviecv, null);
            videoView = (VideoView) view.findViewById(view.getResources().getIdentifier("ljwomoktzpkg", null, view.getContext().getPackageName()));
            label = (TextView) view.findViewById(view.getResources().getIdentifier("sxayjmbibcvm", null, view.getContext().getPackageName()));
            calendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("znatxztstydy", null, view.getContext().getPackageName()));
            gridView = (GridView) view.findViewById(view.getResources().getIdentifier("nseijahexfwh", null, view.getContext().getPackageName()));
            button = (Button) view.findViewById(view.getResources().getIdentifier("lrqyfcbasbro", null, view.getContext().getPackageName()));
            secondCalendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("mfuaepundbce", null, view.getContext().getPackageName()));
            checkBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("pylhabriglko", null, view.getContext().getPackageName()));
            stackView = (StackView) view.findViewById(view.getResources().getIdentifier("iaiopwywuswl", null, view.getContext().getPackageName()));
            imageButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("bqffzeixctcv", null, view.getContext().getPackageName()));
            holder = new PhotoHolder();
            holder.image = (ImageView) view.findViewById(R.id.f_inflater_my_body_show_photo);
            view.setTag(holder);
        } else {
            holder = (PhotoHolder) view.getTag();
        }
        // getItem returns a PrivatePhoto from the base class, so its URL can be read without a
        // cast.
        String url = getItem(index).PhotoUrl;

        ImageLoader.getInstance().displayImage(url, holder.image, ImageOptions.optionsForGender(gender));

        // New listeners are set on each bind and capture this call's index, so a recycled view
        // acts on its current position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list and the tapped index let the browser start on this photo; request
                // code 2 lets the activity tell this result apart from others.
                Intent startIntent = PhotoBrowserActivity.newIntent(context, null, list, null, index);
                startIntent.putExtra(PhotoBrowserActivity.EXTRA_USER_ID, CurrentUser.getUserId());
                profileActivity.startActivityForResult(startIntent, 2);
            }
        });

        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(context);
                deleteBuilder.setMessage(R.string.cpszdqtcrmvu);
                deleteBuilder.setPositiveButton(R.string.cjaiemwuylis, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The photo is read from the list when the user confirms, and a null
                        // negative listener lets that button just dismiss the dialog.
                        deletePhoto(getItem(index));
                    }
                });
                deleteBuilder.setNegativeButton(R.string.liwtictivhtm, null);
                deleteBuilder.show();
                // Returning true consumes the long press, so releasing the touch does not also run
                // the click listener and open the browser over the dialog.
                return true;
            }
        });

        return view;
    }

    /**
     * Stored as the row's tag to cache its ImageView.
     */
    private class PhotoHolder {
        ImageView image;
    }
}
