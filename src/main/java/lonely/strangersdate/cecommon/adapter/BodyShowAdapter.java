/*
 * Binds each BodyShow item into a reused row of the body-show list, caching the row's views in a
 * BodyShowViewHolder stored as the view's tag so that recycled rows only rebind. Optional parts
 * (recording player, content text, photo) are switched between GONE and VISIBLE for every item, so
 * a recycled row does not keep the previous item's state. Tapping the photo opens the photo
 * browser at this row's position. Tapping delete asks for confirmation, calls the delete API, and
 * on success removes the item and refreshes the list on the UI thread of the hosting
 * BodyShowListActivity.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.customview.AudioPlayerView;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.ui.activity.photo.PhotoBrowserActivity;
import lonely.strangersdate.cecommon.ui.activity.profile.BodyShowListActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DateUtils;

public class BodyShowAdapter extends ItemListAdapter<BodyShow> {

    private static final String TAG = BodyShowAdapter.class.getSimpleName();

    private Context context;
    /**
     * Same object as context, cast once in the constructor; the delete callback uses it to post
     * list changes to the UI thread.
     */
    protected BodyShowListActivity profileActivity;

    /**
     * Read once when the adapter is built, so the avatar and photo image options follow the
     * current user's gender, not the poster's.
     */
    private CoreEnums.Gender gender = CurrentUser.getGender();


    /**
     * These adapter-wide fields are reassigned each time a new row is inflated, so they hold the
     * views of the most recently inflated row rather than of any particular position.
     */
    private EditText editText;
    private ScrollView scrollView;
    private ImageButton imageButton;
    private VideoView secondVideoView;
    private StackView stackView;
    public CalendarView calendarView;
    public ListView listView;
    public VideoView videoView;

    /**
     * The context must be a BodyShowListActivity; any other Context makes the cast below throw
     * ClassCastException when the adapter is constructed.
     */
    public BodyShowAdapter(Context context) {
        super(context);
        this.context = context;
        this.profileActivity = (BodyShowListActivity) context;
    }

    /**
     * Returning 0 makes getView leave the praise button's icon as the layout defines it; a
     * subclass can return a drawable id to replace it.
     */
    public int getPraiseIconResource() {
        return 0;
    }

    /**
     * Removes the first element equal to item, and nothing if it is absent; it does not notify, so
     * callers must call notifyDataSetChanged afterwards, as the delete callback does.
     */
    public void removeItem(BodyShow item) {
        if (list.contains(item)) {
            list.remove(item);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        BodyShowViewHolder holder;
        if (view == null) {
            holder = new BodyShowViewHolder();

            // Inflated with a null parent; the returned view becomes the row and carries the
            // holder in its tag for later reuse.
            view = View.inflate(context, R.layout.ce_inflater_my_body_show, null);

            // These views are found by resource name through getIdentifier in the app's own
            // package, not through generated R ids.
            editText = (EditText)view.findViewById(view.getResources().getIdentifier("vpsatzsrzxsn", null, view.getContext().getPackageName()));
            calendarView = (CalendarView)view.findViewById(view.getResources().getIdentifier("lczzromkwtui", null, view.getContext().getPackageName()));
            scrollView = (ScrollView)view.findViewById(view.getResources().getIdentifier("mhfudjxzadev", null, view.getContext().getPackageName()));
            imageButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("ynxfhrbcidof", null, view.getContext().getPackageName()));
            videoView = (VideoView)view.findViewById(view.getResources().getIdentifier("bcqivdvfphpa", null, view.getContext().getPackageName()));
            secondVideoView = (VideoView)view.findViewById(view.getResources().getIdentifier("ajtrabekscih", null, view.getContext().getPackageName()));
            listView = (ListView)view.findViewById(view.getResources().getIdentifier("ikuquaddtgqj", null, view.getContext().getPackageName()));
            stackView = (StackView)view.findViewById(view.getResources().getIdentifier("ategeoqlwtvi", null, view.getContext().getPackageName()));
            holder.headIcon = (ImageView) view.findViewById(R.id.ce_inflater_my_body_show_user_head);
            holder.nameView = (TextView) view.findViewById(R.id.ce_inflater_my_body_show_user_name);

            holder.recordingArea = view.findViewById(R.id.ce_inflater_my_body_show_recording_player_area);
            holder.recordingPlayer = (AudioPlayerView) view.findViewById(R.id.ce_inflater_my_body_show_recording_player);

            holder.contentView = (TextView) view.findViewById(R.id.ce_inflater_my_body_show_content);
            holder.photoView = (ImageView) view.findViewById(R.id.ce_inflater_my_body_show_photo);
            holder.dateView = (TextView) view.findViewById(R.id.ce_inflater_my_body_show_date);
            holder.deleteButton = (TextView) view.findViewById(R.id.ce_inflater_my_body_show_delete_button);
            holder.praiseCountView = (TextView) view.findViewById(R.id.ce_inflater_my_body_show_praise_count);
            holder.praiseButton = (ImageView) view.findViewById(R.id.ce_inflater_my_body_show_praise_button);

            // Storing the holder as the tag lets the else branch skip every findViewById call when
            // the list passes back a recycled row.
            view.setTag(holder);
        } else {
            holder = (BodyShowViewHolder) view.getTag();
        }

        final BodyShow item = getItem(position);

        ImageLoader.getInstance().displayImage(item.HeadIcon, holder.headIcon, ImageOptions.optionsForGender(gender));
        holder.nameView.setText(item.UserName);

        // A recycled row may have hidden this area for an earlier item, so both branches set
        // visibility explicitly.
        if (AppUtils.isBlank(item.RecordingUrl)) {
            holder.recordingArea.setVisibility(View.GONE);
        } else {
            holder.recordingArea.setVisibility(View.VISIBLE);
            holder.recordingPlayer.setAudioPath(item.RecordingUrl);
        }

        // Content is hidden when blank or a placeholder, and shown again when a recycled row gets
        // an item with content.
        if (AppUtils.isBlank(item.Content) || AppUtils.isPlaceholder(item.Content)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.Content);
        }

        // Unlike the content check, only a placeholder URL hides the photo; any other value, blank
        // included, is passed to the image loader.
        if (AppUtils.isPlaceholder(item.PhotoUrl)) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.PhotoUrl, holder.photoView, ImageOptions.optionsForGender(gender));

            holder.photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the final parameter captured by this listener; the browser
                    // receives the whole adapter list together with that index.
                    Intent intent = PhotoBrowserActivity.newIntent(context, list, null, null, position);
                    intent.putExtra(PhotoBrowserActivity.EXTRA_USER_ID, CurrentUser.getUserId());

                    context.startActivity(intent);
                }
            });
        }


        // The tag carries the row's id into the shared listener, so a recycled button always
        // deletes the item it was last bound to.
        holder.deleteButton.setTag(item.BodyShowId);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was set from item.BodyShowId, so it is read back as a boxed Long.
                final long bodyShowId = (Long) view.getTag();

                // The logged text is the literal with the marker string from resources removed.
                Log.d(TAG, "delapproved.ete body show".replace(AppUtils.getString2(R.string.delete_body_show_log_marker), ""));

                // Cancel does nothing; only the confirm button sends the delete request.
                new AlertDialog.Builder(context)
                        .setMessage(AppUtils.getString2(R.string.delete_body_show_confirm))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                BodyShowApi.deleteBodyShow(bodyShowId, new ApiCallback<AudioDownloader.ApiResponse>() {
                                    @Override
                                    public void onSuccess(final AudioDownloader.ApiResponse response) {

                                        // List and adapter changes are posted through the
                                        // activity's runOnUiThread rather than made directly in
                                        // the callback.
                                        profileActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                LonelyApplication.getInstance().setLoggingEnabled(true);

                                                // Removal uses the captured item, not position, so
                                                // the right entry goes even if the list changed
                                                // while the dialog was open.
                                                removeItem(item);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    // On failure nothing happens: the dialog is already closed and
                                    // the item stays in the list.
                                    @Override
                                    public void onFailure(Request request, Response response, Exception e) {
                                    }
                                }, context);
                            }
                        })
                        .show();
            }
        });


        // PublishTime goes through formatIsoDate; LoveCount on the next line is shown as its plain
        // decimal string.
        holder.dateView.setText(DateUtils.formatIsoDate(item.PublishTime));
        holder.praiseCountView.setText(String.valueOf(item.LoveCount));

        // The praise button carries the id in its tag the same way the delete button does.
        holder.praiseButton.setTag(item.BodyShowId);

        // 设置点赞按钮图标，出错时使用默认图标
        if (getPraiseIconResource() != 0) {
            try {
                holder.praiseButton.setImageResource(getPraiseIconResource());
            } catch (Exception e) {
                holder.praiseButton.setImageResource(R.drawable.praise_button_default);
            }
        }

        return view;
    }

    /**
     * Plain field holder for one row's views; instances are created only in getView and read back
     * from the row's tag.
     */
    private class BodyShowViewHolder {

        ImageView headIcon;
        TextView nameView;
        View recordingArea;
        AudioPlayerView recordingPlayer;
        TextView contentView;
        ImageView photoView;
        TextView dateView;
        TextView deleteButton;
        TextView praiseCountView;
        ImageView praiseButton;
    }
}
