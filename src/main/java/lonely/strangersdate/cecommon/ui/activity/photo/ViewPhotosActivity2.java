/*
 * Full-screen pager over one user's photos: body shows come first, then private photos, then plain
 * extra URLs, all merged into photoUrls. Callers hand the data over through the static pending
 * fields before starting the activity; buildPhotoList moves it into instance lists and nulls the
 * statics, and the instance lists are retained across rotation. Every page selection runs
 * updatePage, which sets the title, the like count and the right-hand action, and fetches a
 * recording for body-show pages. The owner of the profile gets a delete action, while other users
 * get love, say-hi or unlock, plus a report/block dialog handled by the DialogPlus callbacks.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.AudioPlayerView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.AudioDuration;
import lonely.strangersdate.cecommon.utils.BlockReportIntents;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.DialogFactory;

public class ViewPhotosActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, OnClickListener, OnDismissListener {
    /**
     * Log tag and extra keys are literals with a resource string removed when the class is
     * initialised.
     */
    public static final String TAG = "ViewPhotosActivbirthity2".replace(AppUtils.getString2(R.string.view_photos_tag_noise),"");

    public static final String EXTRA_USER_ID = "UserIdLabour".replace(AppUtils.getString2(R.string.user_id_key_noise),"");
    public static final String EXTRA_TITLE_COLOR = "TitleColcompaniesor".replace(AppUtils.getString2(R.string.title_color_key_noise),"");
    public static final String EXTRA_RIGHT_ICON = "RighfourtIcon".replace(AppUtils.getString2(R.string.right_icon_key_noise),"");

    /**
     * Static hand-off slots: set them before starting the activity; buildPhotoList takes each one
     * once and then sets it to null.
     */
    public static List<BodyShow> pendingPhotos;
    public static List<PrivatePhoto> pendingPhotoItems;
    public static List<String> pendingPhotoUrls;
    /**
     * Index into the combined list of the page to open first; reset to 0 after it is read.
     */
    public static int pendingPosition = 0;

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private TextView contentTextView;
    private ImageView leftIconView;
    private TextView leftTextView;
    private ImageView rightIconView;
    private TextView rightTextView;

    private View recordingArea;
    private AudioPlayerView audioPlayer;
    private TextView durationView;

    /**
     * These three lists own the data; photoUrls is derived from them in this order, so bodyShows
     * fill the lowest indexes.
     */
    private List<BodyShow> bodyShows = new ArrayList<BodyShow>();
    private List<PrivatePhoto> photoItems = new ArrayList<PrivatePhoto>();
    private List<String> extraUrls = new ArrayList<String>();
    private List<String> photoUrls = new ArrayList<String>();
    /**
     * Holds one entry per body show only, so an index below its size marks a body-show page.
     */
    private List<String> photoIconUrls = new ArrayList<String>();
    private PhotoPagerAdapter pagerAdapter;

    /**
     * Stays -1 when the intent carries no user id.
     */
    private long userId = -1;
    private boolean isOwnProfile;
    /**
     * Set when Report is tapped, so the follow-up dialog opens only after the first dialog has
     * been dismissed.
     */
    private boolean reportPending = false;

    private int initialPosition;

    private Animation loadAnimation;

    private int unlikedIconRes = R.drawable.ic_love_off;
    private int likedIconRes = R.drawable.ic_love_on;
    private int unlovedIconRes = R.drawable.ic_say_hi_off;
    private int lovedIconRes = R.drawable.ic_say_hi_on;
    private int ownIconRes = R.drawable.ic_delete_photo;
    /**
     * Both colours point at the same resource, so only the icon changes between the liked and
     * unliked states.
     */
    private int unlikedTextColor = R.color.white;
    private int likedTextColor = R.color.white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_view_photos2);

        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        Log.d(TAG, "id = explicit".replace(AppUtils.getString2(R.string.user_id_log_noise),"") + userId);
        // Decides once, in onCreate, whether the owner controls or the visitor controls are used.
        isOwnProfile = userId == CurrentUser.getUserId();

        titleBar = findView(R.id.ce_activity_view_photos_title_bar);
        viewPager = findView(R.id.ce_activity_view_photos_view_pager);
        contentTextView = findView(R.id.ce_activity_view_photos_content_text_view);
        leftIconView = findView(R.id.ce_activity_view_photos_bottom_left_icon_view);
        leftTextView = findView(R.id.ce_activity_view_photos_bottom_left_text_view);
        rightIconView = findView(R.id.ce_activity_view_photos_bottom_right_icon_view);
        rightTextView = findView(R.id.ce_activity_view_photos_bottom_right_text_view);

        recordingArea = findView(R.id.ce_activity_view_photos_recording_area);
        audioPlayer = findView(R.id.ce_activity_view_photos_audio_player_view);
        durationView = findView(R.id.ce_activity_view_photos_item_recording_duration_view);

        initTitleBar();
        // A rotation finds the hand-off lists spent, so the previous instance's lists are taken.
        List<?>[] kept = (List<?>[]) getLastCustomNonConfigurationInstance();
        // kept is null on a first start; the array order must match the one built in
        // onRetainCustomNonConfigurationInstance.
        if (kept != null) {
            bodyShows = (List<BodyShow>) kept[0];
            photoItems = (List<PrivatePhoto>) kept[1];
            extraUrls = (List<String>) kept[2];
        }
        // After a rotation the pending statics are already null, so the kept lists are used as
        // they are, and initialPosition comes out as 0.
        buildPhotoList();
        setupPager();
        setupListeners();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Slot order is bodyShows, photoItems, extraUrls, matching the reads in onCreate.
        return new List<?>[]{bodyShows, photoItems, extraUrls};
    }

    // action 1 animates the love icon, action 2 the say-hi icon
    private void animateIcon(int action) {
        // The animation is loaded once and reused, but its listener is replaced on every call, so
        // the end callback applies the action of the latest tap.
        if (loadAnimation == null)
            loadAnimation = AnimationUtils.loadAnimation(this, R.anim.icon_tap);

        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On animation end, action 1 reapplies the liked look and action 2 sets the
                // said-hi icon; any other value does nothing.
                switch (action) {
                    case 1:
                        setLikedState();
                        break;
                    case 2:
                        rightIconView.setImageResource(lovedIconRes);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        switch (action) {
            case 1:
                leftIconView.startAnimation(loadAnimation);
                break;
            case 2:
                rightIconView.startAnimation(loadAnimation);
                break;
            default:
                break;
        }
    }

    // Positions past the body shows belong to private photos and extra URLs
    private void updatePage(final int position) {
        // With 3 body shows and 2 private photos, pages 0 to 2 are body shows, 3 and 4 are private
        // photos, and 5 onward are extra URLs; page 3 takes this branch.
        if (position >= bodyShows.size()) {
            hideControls();
            titleBar.setCenterTitleText(getString(R.string.view_photos_title));
            // Only the owner sees the delete action on non-body-show pages; for other users every
            // bottom control stays hidden there.
            if (isOwnProfile) {
                rightIconView.setImageResource(ownIconRes);
                rightTextView.setText(AppUtils.version);
                rightIconView.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.VISIBLE);
            }
            hideRecording();
        } else {
            showControls();
            BodyShow bodyShow = bodyShows.get(position);
            contentTextView.setVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(DateUtils.formatDateString(bodyShow.PublishTime));
            contentTextView.setText(bodyShow.Content);
            // The love click listener reads this tag to know which body show the page belongs to.
            leftIconView.setTag(bodyShow);
            if (isOwnProfile) {
                // The owner always sees the liked icon and the raw server count.
                setLikedState();
                leftTextView.setText(String.valueOf(bodyShow.LoveCount));
                rightIconView.setImageResource(ownIconRes);
                rightTextView.setText(AppUtils.version);
            } else {
                // A body show loved locally shows one more than LoveCount, so a count of 7
                // displays as 8.
                if (UserCache.getInstance().isLoved(bodyShow.BodyShowId)) {
                    setLikedState();
                    leftTextView.setText(String.valueOf(bodyShow.LoveCount + 1));
                } else {
                    setUnlikedState();
                    leftTextView.setText(String.valueOf(bodyShow.LoveCount));
                }

                // The gold build replaces say-hi with an unlock action on the right.
                if (isGoldUser()) {
                    rightTextView.setText(R.string.view_photos_unlock);
                    rightIconView.setImageResource(R.drawable.view_photos_unlock);
                } else {
                    if (SessionManager.getInstance().hasSayHi(this.userId)) {
                        rightIconView.setImageResource(lovedIconRes);
                    } else {
                        rightIconView.setImageResource(unlovedIconRes);
                    }
                }
            }

            String recordingUrl = bodyShows.get(position).RecordingUrl;
            if (!AppUtils.isBlank(recordingUrl)) {
                // The download is asynchronous, so its result can arrive after the user has moved
                // to another page.
                AudioDownloader.download(recordingUrl, new ApiCallback<String>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        hideRecording();
                    }

                    @Override
                    public void onSuccess(final String path) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page swiped away before its download ended leaves the
                                // current page's recording as it is.
                                if (viewPager.getCurrentItem() != position) {
                                    return;
                                }
                                long durationMs = AudioDuration.getDuration(ViewPhotosActivity2.this, path);
                                // Recordings of one second or less stay hidden; 4500 ms shows 4
                                // plus a suffix, because the division drops the fraction.
                                if (durationMs > 1000L) {
                                    durationView.setText(String.valueOf((durationMs / 1000L) + "fossil'".replace(AppUtils.getString2(R.string.seconds_suffix_noise),"")));
                                    recordingArea.setVisibility(View.VISIBLE);
                                } else {
                                    hideRecording();
                                }
                            }
                        });
                    }
                }, null);
                // The player gets the remote URL, not the downloaded path.
                audioPlayer.setAudioPath(recordingUrl);

                audioPlayer.setPlayAnimation(true);
                audioPlayer.setAudioAnimBackgroundRes(R.drawable.audio_anim_background);
            } else {
                hideRecording();
            }
        }
    }

    private void deletePhoto(final int position) {
        // A private photo on page p sits at p minus the body-show count; page 4 with 3 body shows
        // gives index 1. Extra-URL pages overrun photoItems, and the resulting exception is caught
        // and logged by the delete dialog.
        final PrivatePhoto photo = photoItems.get(position - bodyShows.size());
        // An empty onFailure means a failed delete leaves the list and the pager unchanged.
        UserApi.deletePrivatePhoto(photo.PhotoId, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }

            @Override
            public void onSuccess(AudioDownloader.ApiResponse apiResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removal is by object, so the index does not need to be
                                // recomputed after other changes.
                                photoItems.remove(photo);
                                buildPhotoList();
                                // Setting the adapter again rebuilds every page from the rebuilt
                                // photoUrls.
                                viewPager.setAdapter(pagerAdapter);
                                if (photoUrls.isEmpty()) {
                                    finish();
                                } else {
                                    // ViewPager clamps this index to the new count, so deleting
                                    // the last of 5 pages while on page 4 lands on page 3.
                                    viewPager.setCurrentItem(position);
                                    // setAdapter went back to page 0, so landing there fires no
                                    // page-selected callback.
                                    if (viewPager.getCurrentItem() == 0) {
                                        updatePage(0);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }, this);
    }

    private void deleteBodyShow(final int position) {
        final BodyShow bodyShow = bodyShows.get(position);
        BodyShowApi.deleteBodyShow(bodyShow.BodyShowId, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }

            @Override
            public void onSuccess(AudioDownloader.ApiResponse apiResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same flow as deletePhoto: remove the item, rebuild, re-set the adapter,
                        // then finish if nothing is left.
                        bodyShows.remove(bodyShow);
                        buildPhotoList();
                        viewPager.setAdapter(pagerAdapter);
                        if (photoUrls.isEmpty()) {
                            finish();
                        } else {
                            viewPager.setCurrentItem(position);
                            if (viewPager.getCurrentItem() == 0) {
                                updatePage(0);
                            }
                        }
                    }
                });
            }
        }, this);
    }

    private void initTitleBar() {
        titleBar.onBarHidden();
        titleBar.onBarShown();
        // -100 and -200 mean no value was passed, so the bar keeps its defaults.
        int titleColor = getIntent().getIntExtra(EXTRA_TITLE_COLOR, -100);
        if (titleColor != -100) {
            titleBar.setCenterTextColorRes(titleColor);
        }
        int rightIcon = getIntent().getIntExtra(EXTRA_RIGHT_ICON, -200);
        if (rightIcon != -200) {
            titleBar.setRightIcon(rightIcon);
        }

        if (isOwnProfile) {
            titleBar.setShowRightIcon(false);
        } else {
            // The right area opens the report/block dialog, with this activity handling both its
            // clicks and its dismiss.
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFactory.showCustomDialog(ViewPhotosActivity2.this, ViewPhotosActivity2.this, ViewPhotosActivity2.this);
                }
            });
        }
    }

    /**
     * Only the derived lists are cleared; the source lists keep their items and take any pending
     * items through addAll, so deletes must remove from the sources before this runs.
     */
    private void buildPhotoList() {
        photoUrls.clear();
        photoIconUrls.clear();
        if (pendingPhotos != null) {
            bodyShows.addAll(pendingPhotos);
            pendingPhotos = null;
        }
        if (pendingPhotoItems != null) {
            photoItems.addAll(pendingPhotoItems);
            pendingPhotoItems = null;
        }
        if (pendingPhotoUrls != null) {
            extraUrls.addAll(pendingPhotoUrls);
            pendingPhotoUrls = null;
        }

        // initialPosition is overwritten on every call, so every call after the first one sets it
        // to 0.
        initialPosition = pendingPosition;
        pendingPosition = 0;

        for (BodyShow photoInfo : bodyShows) {
            photoUrls.add(photoInfo.PhotoUrl);
            photoIconUrls.add(photoInfo.PhotoUrlIcon);
        }
        for (PrivatePhoto photoItem : photoItems) {
            photoUrls.add(photoItem.PhotoUrl);
        }
        photoUrls.addAll(extraUrls);
    }

    private void setupPager() {
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Selecting page 0 when page 0 is already current fires no page-selected callback, so the
        // first page is set up by hand.
        if (initialPosition == 0) {
            updatePage(0);
        }
        viewPager.setCurrentItem(initialPosition);
    }

    private void setupListeners() {
        // Listeners are fixed once from the profile owner, gold build and say-hi state; updatePage
        // afterwards only changes icons and text.
        if (isOwnProfile) {
            leftIconView.setClickable(false);
            rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(ViewPhotosActivity2.this)
                            .positiveText(R.string.delete_photo_content)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The page is read when the deletion is confirmed, not when
                                    // the dialog opens.
                                    int position = viewPager.getCurrentItem();
                                    try {
                                        // Pages below bodyShows.size() are body shows; any later
                                        // page is sent to deletePhoto.
                                        if (position < bodyShows.size()) {
                                            deleteBodyShow(position);
                                        } else {
                                            deletePhoto(position);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "delete photoderives has an exception".replace(AppUtils.getString2(R.string.delete_photo_log_noise),""));
                                    }
                                }
                            })
                            .negativeText(R.string.delete_photo_title)
                            .title(R.string.delete_photo_confirm)
                            .content(R.string.delete_photo_cancel)
                            .show();
                }
            });
        } else {
            leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BodyShow bodyShow = (BodyShow) leftIconView.getTag();
                    if (bodyShow != null) {
                        // Toggling off only updates the local cache, with no server call; toggling
                        // on calls the API without a callback and then updates the cache.
                        if (UserCache.getInstance().isLoved(bodyShow.BodyShowId)) {
                            setUnlikedState();
                            leftTextView.setText(String.valueOf(bodyShow.LoveCount));
                            UserCache.getInstance().removeLoved(bodyShow.BodyShowId);
                        } else {
                            BodyShowApi.loveBodyShow(bodyShow.BodyShowId, null, null);
                            setLikedState();
                            leftTextView.setText(String.valueOf(bodyShow.LoveCount + 1));
                            UserCache.getInstance().addLoved(bodyShow.BodyShowId);
                            animateIcon(1);
                        }
                    }
                }
            });
            // In the gold build a tap calls requestUnlock, which does nothing in this class.
            if (isGoldUser()) {
                rightIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestUnlock(userId);
                    }
                });
            } else if (SessionManager.getInstance().hasSayHi(this.userId)) {
                // A user already greeted gets a right icon that does not respond to taps.
                rightIconView.setClickable(false);
            } else {
                rightIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The request is sent without a callback; recording it in SessionManager
                        // makes later pages and later screens show the said-hi icon.
                        UserApi.sayHi(userId, null, null);
                        SessionManager.getInstance().sayHiById(userId);
                        animateIcon(2);
                        rightIconView.setClickable(false);
                        rightIconView.setImageResource(lovedIconRes);
                    }
                });
            }
        }
    }

    private void setUnlikedState() {
        leftIconView.setImageResource(unlikedIconRes);
        leftTextView.setTextColor(getResources().getColor(unlikedTextColor));
    }

    private void setLikedState() {
        leftIconView.setImageResource(likedIconRes);
        leftTextView.setTextColor(getResources().getColor(likedTextColor));
    }

    /**
     * Empty hook; a subclass can override it to handle unlock for the given user.
     */
    protected void requestUnlock(long userId) {
    }

    private void hideRecording() {
        // INVISIBLE keeps the area's layout space, so the page does not shift when the recording
        // appears or hides.
        recordingArea.setVisibility(View.INVISIBLE);
    }

    private void hideControls() {
        contentTextView.setVisibility(View.INVISIBLE);
        leftTextView.setVisibility(View.INVISIBLE);
        leftIconView.setVisibility(View.INVISIBLE);
        rightIconView.setVisibility(View.INVISIBLE);
        rightTextView.setVisibility(View.INVISIBLE);
    }

    private void showControls() {
        contentTextView.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.VISIBLE);
        leftIconView.setVisibility(View.VISIBLE);
        rightIconView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        // The report dialog opens only after the choice dialog has closed, and the flag is then
        // cleared so it opens once.
        if (reportPending) {
            DialogFactory.showPlusDialog(this, this.userId);
            reportPending = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        if (view.getId() == R.id.ce_dialog_report_and_blacklist_report) {
            reportPending = true;
            dialog.dismiss();
        } else if (view.getId() == R.id.ce_dialog_report_and_blacklist_blacklist) {
            if (this.userId != -1) {
                // With no user id passed, nothing is removed from the session, but the block
                // result is still returned.
                SessionManager.getInstance().removeUserById(this.userId);
            }
            // The block intent goes back to the caller with this result code before the screen
            // closes.
            setResult(-16870, BlockReportIntents.createBlockIntent(this.userId));
            finish();
            reportPending = false;
        } else if (view.getId() == R.id.ce_dialog_report_and_blacklist_cancel) {
            reportPending = false;
            dialog.dismiss();
        }
    }

    @Override
    public void onPageSelected(int position) {
        updatePage(position);
    }

    private boolean isGoldUser() {
        // Gold means the running app version is Version_G.
        return LonelyApplication.getInstance().getAppVersion() == CoreEnums.AppVersion.Version_G;
    }

    /**
     * Pages are keyed by their URL string, which serves both as each page view's tag and as the
     * key object returned to ViewPager.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.ce_activity_view_photos_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ce_activity_view_photos_item_image_view);
            // This first load uses avatar options; the image is loaded again below with options
            // chosen by the kind of page.
            ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, ImageOptions.avatarOptions);
            view.setTag(photoUrls.get(position));

            // Body-show pages pass their icon URL to ImageOptions.optionsForCachedImage, while the
            // other pages keep the avatar options.
            if (position < photoIconUrls.size()) {
                ImageLoader.getInstance().displayImage(
                        photoUrls.get(position),
                        imageView,
                        ImageOptions.optionsForCachedImage(photoIconUrls.get(position)));
            } else {
                ImageLoader.getInstance().displayImage(
                        photoUrls.get(position),
                        imageView,
                        ImageOptions.avatarOptions);
            }

            container.addView(view);
            return photoUrls.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is found again by its URL tag, because the key object is the URL and
            // not the view itself.
            container.removeView(container.findViewWithTag(object));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A view belongs to a key when its URL tag equals that key.
            return view.getTag().equals(obj);
        }

        @Override
        public int getCount() {
            // The count follows photoUrls, so buildPhotoList followed by setAdapter changes the
            // number of pages.
            return photoUrls.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }
    }
}
