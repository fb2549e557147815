/*
 * Shows one user's public photos, private photos and extra URLs as ViewPager pages. A visitor can
 * like, say hi, report or blacklist; on their own profile the user can delete private photos. Data
 * arrives through static fields set by newIntent. loadPendingData copies those into instance
 * lists, clears them, and flattens everything into photoUrls, the list PhotoPagerAdapter pages
 * over. Each page change runs showPhotoInfo to fit the overlay to the kind of page, and leaving
 * returns result code 18 with the current index, plus EXTRA_BLACKLISTED after a blacklist.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.AudioPlayerView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PhotoData;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.DialogFactory;

/**
 * Full-screen pager over one user's pictures. loadPendingData fixes the page order: public photos
 * first, then private photos, then the pendingUrls strings. Any position below photos.size() is a
 * public photo and everything after it is treated as private. Example: 3 photos and 2 private
 * items give pages 0–2 public and 3–4 private.
 */
public class PhotoBrowserActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        OnClickListener, OnDismissListener {

    private static final String TAG = PhotoBrowserActivity.class.getSimpleName();

    /**
     * Result key holding the page index shown when the activity finishes.
     */
    public static final String EXTRA_INDEX = "resultIndeditorex"
            .replace(AppUtils.getString2(R.string.gtmgemmfifzl), "");

    public static final String EXTRA_BLACKLISTED = "blaWillycklist"
            .replace(AppUtils.getString2(R.string.tmjnunlzumeh), "");

    /**
     * Read in onCreate with -1 as the default. The caller must add it to the Intent that newIntent
     * returns, since newIntent does not set it. Equality with CurrentUser's id decides
     * isOwnProfile.
     */
    public static final String EXTRA_USER_ID = "userIdemandedd"
            .replace(AppUtils.getString2(R.string.wyjumjpdkbhe), "");

    /**
     * Hand-off slots filled by newIntent and emptied by loadPendingData. The Intent carries no
     * photo data, so newIntent must run right before this activity starts, and a second newIntent
     * call before that start overwrites the first.
     */
    public static List<? extends PhotoData> pendingBodyShows;
    public static List<PrivatePhoto> pendingPhotoItems;
    public static List<String> pendingUrls;
    public static int pendingStartIndex;

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private TextView bodyShowText;
    private TextView loveCountText;
    private ImageView loveIcon;
    private ImageView sayHiIcon;
    private TextView sayHiText;

    private PhotoPagerAdapter pagerAdapter;
    /**
     * photoUrls holds photos, then photoItems, then extraUrls, in that order. Its size is the page
     * count, so it must be rebuilt whenever those three lists change.
     */
    private List<PhotoData> photos = new ArrayList<>();
    private List<PrivatePhoto> photoItems = new ArrayList<>();
    private List<String> extraUrls = new ArrayList<>();
    private List<String> photoUrls = new ArrayList<>();

    private int startIndex;
    private boolean isOwnProfile;
    private long userId = 0;

    /**
     * setIcons can replace the two love-icon drawables; the say-hi pair stays fixed.
     */
    private int unlikedIconRes = R.drawable.ncnxcmxbsgdg;
    private int likedIconRes = R.drawable.tuynqjdgrklb;
    private int sayHiIconRes = R.drawable.hsktlliaoegi;
    private int sayHiDoneIconRes = R.drawable.jeygnvhshpyn;
    private Animation heartAnimation;
    /**
     * Set when Report is tapped so the dismiss callback knows to open the report dialog. It is
     * cleared after use, on blacklist and on cancel.
     */
    private boolean reportPending = false;

    /**
     * The caller's lists are held by reference until loadPendingData copies their elements.
     * startIndex is the page to open first.
     */
    public static Intent newIntent(Context context, List<? extends PhotoData> photos,
                                   List<PrivatePhoto> photoItems, List<String> urls, int startIndex) {
        PhotoBrowserActivity.pendingBodyShows = photos;
        PhotoBrowserActivity.pendingPhotoItems = photoItems;
        PhotoBrowserActivity.pendingUrls = urls;
        PhotoBrowserActivity.pendingStartIndex = startIndex;
        return new Intent(context, PhotoBrowserActivity.class);
    }

    /**
     * INVISIBLE keeps the views' space, so the overlay layout does not shift between pages.
     */
    private void setSayHiVisible(boolean visible) {
        if (visible) {
            sayHiIcon.setVisibility(View.VISIBLE);
            sayHiText.setVisibility(View.VISIBLE);
        } else {
            sayHiIcon.setVisibility(View.INVISIBLE);
            sayHiText.setVisibility(View.INVISIBLE);
        }
    }

    private void setBodyShowVisible(boolean visible) {
        if (visible) {
            bodyShowText.setVisibility(View.VISIBLE);
            loveIcon.setVisibility(View.VISIBLE);
            loveCountText.setVisibility(View.VISIBLE);
        } else {
            bodyShowText.setVisibility(View.INVISIBLE);
            loveIcon.setVisibility(View.INVISIBLE);
            loveCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pages at or past photos.size() are private. On a private page the say-hi slot becomes a
     * delete button on the user's own profile, the report icon is hidden and the title is reset.
     * Public pages show the body-show text, love count and date title only for BodyShow items.
     */
    private void showPhotoInfo(int position) {
        if (position >= photos.size()) {
            // hide bodyShow and loveCount when showing private photos
            setBodyShowVisible(false);
            if (isOwnProfile) {
                // show delete text/icon
                setSayHiVisible(true);
                // The icon's tag records which drawable it now shows, delete or say hi.
                sayHiIcon.setImageResource(R.drawable.gokgyccikvof);
                sayHiText.setText(R.string.gokgyccikvof);
                sayHiIcon.setTag(R.drawable.gokgyccikvof);
            } else {
                setSayHiVisible(false);
                // reset to "say hi"
                sayHiIcon.setImageResource(sayHiIconRes);
                sayHiText.setText(R.string.ivbpepaahqru);
                sayHiIcon.setTag(sayHiIconRes);
            }
            titleBar.setCenterTitleText(getString(R.string.kraxdevlvrnn)); // reset titlebar
            titleBar.setShowRightIcon(false);
        } else {
            PhotoData photo = photos.get(position);
            bodyShowText.setVisibility(View.VISIBLE);
            // A private page may have hidden the say-hi icon; other users' public pages show it.
            if (!isOwnProfile)
                setSayHiVisible(true);
            if (photo instanceof BodyShow) {
                final BodyShow bodyShow = (BodyShow) photo;
                setBodyShowVisible(true);
                if (isOwnProfile) {
                    // On the user's own profile the say-hi slot is hidden on public BodyShow
                    // pages; it serves only as delete on private pages.
                    setSayHiVisible(false);
                } else
                    titleBar.setShowRightIcon(true);

                titleBar.setCenterTitleText(DateUtils.formatDateString(bodyShow.PublishTime));
                // set love count
                int loveCount = bodyShow.LoveCount;
                loveCountText.setText(String.valueOf(loveCount));
                bodyShowText.setText(bodyShow.Content);
            } else {
                loveCountText.setVisibility(View.INVISIBLE);
                bodyShowText.setVisibility(View.INVISIBLE);
            }

            // Love state is read from UserCache by BodyShowId on every call, so it reflects
            // toggleLike's cache update when the page comes back.
            if (UserCache.getInstance().isLoved(photo.BodyShowId))
                loveIcon.setImageResource(likedIconRes);
            else
                loveIcon.setImageResource(unlikedIconRes);
        }
    }

    /**
     * Plays the shared heart animation on the love icon (iconType 1) or the say-hi icon (2); other
     * values do nothing. The final drawable is set when the animation ends. The single Animation
     * gets a new listener on each call, so if both run at once the end callback follows the last
     * iconType.
     */
    private void playIconAnimation(final int iconType) {
        if (heartAnimation == null)
            heartAnimation = AnimationUtils.loadAnimation(this, R.anim.pdcclhiwgqld);

        heartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (iconType) {
                    case 1:
                        loveIcon.setImageResource(likedIconRes);
                        break;
                    case 2:
                        sayHiIcon.setImageResource(sayHiDoneIconRes);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        switch (iconType) {
            case 1:
                loveIcon.startAnimation(heartAnimation);
                break;
            case 2:
                sayHiIcon.startAnimation(heartAnimation);
                break;
        }
    }

    /**
     * Wires the title bar and love icon by profile owner. The user's own profile gets a right
     * title text, no report icon and a love icon that ignores taps. Other users' profiles get the
     * report/blacklist dialog on the right area and toggleLike on the love icon. It runs once from
     * onCreate after setCurrentItem, so the first icon visibility follows the start page.
     */
    private void setupListeners() {
        if (isOwnProfile) {
            // hide user actions when viewing user's own photos
            titleBar.setRightTitleText("von".replace(AppUtils.getString2(R.string.qfvghpugsley), ""));
            titleBar.setShowRightIcon(false);
            loveIcon.setClickable(false);
        } else {
            if (viewPager.getCurrentItem() >= photos.size()) {
                // hide for private photos
                titleBar.setShowRightIcon(false);
            } else
                titleBar.setShowRightIcon(true);

            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This activity is both the click and the dismiss listener, so taps reach
                    // onClick and closing reaches onDismiss.
                    DialogFactory.showCustomDialog(PhotoBrowserActivity.this,
                            PhotoBrowserActivity.this, PhotoBrowserActivity.this);
                }
            });
            loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleLike();
                }
            });
        }

        setupActions();
        showGridOverlay();
        // Runs after the first showPhotoInfo, so Version_C's love drawables appear from the next
        // page update or tap.
        applyVersionStyle();
        resetLayout();
    }

    /**
     * The left area and the back key both go through finishWithResult, so the caller gets the
     * current index either way.
     */
    private void setupActions() {
        titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
                finish();
            }
        });

        sayHiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOwnProfile) {
                    // sayHiIcon is a delete button for own profile
                    AlertDialog.Builder builder = new AlertDialog.Builder(PhotoBrowserActivity.this);
                    builder.setMessage(R.string.cpszdqtcrmvu);
                    builder.setPositiveButton(R.string.cjaiemwuylis, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deletePhoto();
                        }
                    });
                    builder.setNegativeButton(R.string.liwtictivhtm, null);
                    builder.show();
                } else {
                    // For another user's photo, a tap swaps to the done icon, animates it and
                    // disables further taps on the icon.
                    sayHiIcon.setImageResource(sayHiDoneIconRes);
                    playIconAnimation(2);
                    sayHiIcon.setClickable(false);
                }
            }
        });
    }

    /**
     * Each pending list is copied once and then nulled, so a later call, as after a delete,
     * rebuilds photoUrls from the instance lists without adding items twice. It also resets
     * pendingStartIndex to 0, so startIndex is 0 on every call after the first. photoUrls is
     * appended to, so a rebuild must clear it first. Example: photos [a,b], photoItems [c] and
     * extraUrls [d] give photoUrls [a,b,c,d], with pages 0–1 public and 2–3 private.
     */
    private void loadPendingData() {
        if (pendingBodyShows != null) {
            photos.addAll(pendingBodyShows);
            pendingBodyShows = null;
        }

        if (pendingPhotoItems != null) {
            photoItems.addAll(pendingPhotoItems);
            pendingPhotoItems = null;
        }

        if (pendingUrls != null) {
            extraUrls.addAll(pendingUrls);
            pendingUrls = null;
        }

        startIndex = pendingStartIndex;
        showVideoOverlay();
        pendingStartIndex = 0;

        for (PhotoData p : photos) {
            photoUrls.add(p.PhotoUrl);
        }

        for (PrivatePhoto p : photoItems) {
            photoUrls.add(p.PhotoUrl);
        }

        // pendingUrls entries are used directly as image URLs for the last pages.
        photoUrls.addAll(extraUrls);
    }

    /**
     * Acts only on public BodyShow pages. A like updates the icon and count, records the id in
     * UserCache, calls loveBodyShow with no callbacks and plays animation 1. An unlike changes
     * only the cache, the count and the icon. Example: LoveCount 5 becomes 6 on a like and returns
     * to 5 on an unlike.
     */
    private void toggleLike() {
        final int currentItem = viewPager.getCurrentItem();
        showGridOverlay();
        if (currentItem < photos.size()) {
            PhotoData p = photos.get(currentItem);
            if (p instanceof BodyShow) {
                final BodyShow bodyShow = (BodyShow) p;
                boolean like = !UserCache.getInstance().isLoved(p.BodyShowId);
                if (like) {
                    // Called from a click on the UI thread, so runOnUiThread runs the block at
                    // once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loveIcon.setImageResource(likedIconRes);
                            bodyShow.LoveCount += 1;
                            loveCountText.setText(String.valueOf(bodyShow.LoveCount));
                        }
                    });

                    UserCache.getInstance().addLoved(bodyShow.BodyShowId);
                    BodyShowApi.loveBodyShow(bodyShow.BodyShowId, null, null);
                    playIconAnimation(1);
                } else {
                    UserCache.getInstance().removeLoved(bodyShow.BodyShowId);
                    bodyShow.LoveCount -= 1;
                    loveCountText.setText(String.valueOf(bodyShow.LoveCount));
                    loveIcon.setImageResource(unlikedIconRes);
                }
            }
        }
    }

    /**
     * Deletes only private pages backed by photoItems, whose index is position minus
     * photos.size(). For example, 3 public photos and page 4 give photoItems index 1. The server
     * call goes first and the local lists change only in onSuccess; on failure every page stays as
     * it was.
     */
    private void deletePhoto() {
        final int position = viewPager.getCurrentItem();
        resetLayout();
        if (position >= photos.size()) {
            final PrivatePhoto photo = photoItems.get(position - photos.size());
            UserApi.deletePrivatePhoto(photo.PhotoId, new ApiCallback<AudioDownloader.ApiResponse>() {
                @Override
                public void onSuccess(AudioDownloader.ApiResponse result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LonelyApplication.getInstance().setLoggingEnabled(true);

                            // The pending slots are already empty here, so clearing photoUrls and
                            // running loadPendingData rebuilds it without the removed item.
                            photoItems.remove(photo);
                            photoUrls.clear();
                            loadPendingData();

                            // rebuild the pages without the deleted photo
                            viewPager.setAdapter(pagerAdapter);
                            if (photoUrls.isEmpty()) {
                                setSayHiVisible(false);
                            } else {
                                // ViewPager clamps an index past the end to the last page. For
                                // example, deleting page 4 of 5 leaves 4 pages and lands on page
                                // 3.
                                viewPager.setCurrentItem(position);
                                // setAdapter went back to page 0, so landing there fires no
                                // page-change callback.
                                if (viewPager.getCurrentItem() == 0)
                                    showPhotoInfo(0);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                }
            }, this);
        }
    }

    /**
     * Removes the BodyShow owner from SessionManager; any other page, including a private one,
     * removes nobody.
     */
    private void blockUser() {
        final int currentItem = viewPager.getCurrentItem();
        showGridOverlay();
        if (currentItem < photos.size()) {
            PhotoData p = photos.get(currentItem);
            if (p instanceof BodyShow) {
                final BodyShow bodyShow = (BodyShow) p;
                SessionManager.getInstance().removeUserById(bodyShow.UserId);
            }
        }
    }

    /**
     * Sets result code 18 with the current page index but does not finish; the callers finish
     * afterwards.
     */
    private void finishWithResult() {
        Intent i = new Intent();
        showGridOverlay();
        i.putExtra(PhotoBrowserActivity.EXTRA_INDEX, viewPager.getCurrentItem());
        setResult(18, i);
        resetBackButton();
    }

    @Override
    public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        showPhotoInfo(pageIndex);
        resetLayout();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Replaces only the stored drawables; the icon on screen keeps its image until showPhotoInfo
     * or toggleLike next sets it.
     */
    public void setIcons(int unlikedId, int likedId) {
        unlikedIconRes = unlikedId;
        likedIconRes = likedId;
        resetLayout();
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        // Fires on every dismissal, but only a Report tap has set the flag, so other closes open
        // nothing.
        if (reportPending) {
            DialogFactory.showPlusDialog(this, userId);
            reportPending = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View v) {
        if (v.getId() == R.id.ce_dialog_report_and_blacklist_report) {
            // dismissing the dialog triggers the dismiss callback,
            // which opens the report dialog once this flag is set
            reportPending = true;
            dialog.dismiss();
        } else if (v.getId() == R.id.ce_dialog_report_and_blacklist_blacklist) {
            // Blacklisting returns code 18 with EXTRA_BLACKLISTED true and finishes at once,
            // without the report dialog.
            blockUser();
            Intent i = new Intent();
            i.putExtra(PhotoBrowserActivity.EXTRA_INDEX, viewPager.getCurrentItem());
            i.putExtra(PhotoBrowserActivity.EXTRA_BLACKLISTED, true);
            setResult(18, i);
            finish();
            reportPending = false;
        } else if (v.getId() == R.id.ce_dialog_report_and_blacklist_cancel) {
            reportPending = false;
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives the index.
        finishWithResult();
        super.onBackPressed();
        resetBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hffeeicrcjdk);

        gridView = (GridView) findViewById(getResources().getIdentifier("wpmjbzhbqzxq", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ciulhreivcnt", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("tnrzyzuvkelw", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("onmcowgxozzk", null, getPackageName()));

        // Without the extra this is -1, which decides isOwnProfile below.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        isOwnProfile = (userId == CurrentUser.getUserId());
        titleBar = findView(R.id.f_activity_view_photo_title_bar_view);
        bodyShowText = findView(R.id.f_activity_view_photos_bodyshow_text);
        viewPager = findView(R.id.f_activity_view_photos_view_pager);
        loveCountText = findView(R.id.f_activity_view_photos_love_count);
        loveIcon = findView(R.id.f_activity_view_photos_bodyshow_love_icon);
        sayHiIcon = findView(R.id.f_activity_view_photos_say_hi_icon);
        sayHiText = findView(R.id.f_activity_view_say_hi_text);
        pagerAdapter = new PhotoPagerAdapter(this, CoreEnums.Gender.Female);

        viewPager.addOnPageChangeListener(this);

        // A rotation finds the hand-off lists spent, so the previous instance's lists are taken.
        List<?>[] kept = (List<?>[]) getLastCustomNonConfigurationInstance();
        if (kept != null) {
            // After a rotation these lists already hold the data and the pending slots are null.
            // loadPendingData then only rebuilds photoUrls, and startIndex becomes 0.
            photos = (List<PhotoData>) kept[0];
            photoItems = (List<PrivatePhoto>) kept[1];
            extraUrls = (List<String>) kept[2];
        }

        // photoUrls must be filled before setAdapter, because getCount reads its size.
        loadPendingData();
        viewPager.setAdapter(pagerAdapter);

        // setCurrentItem(0) on a new pager fires no page-selected callback, so the overlay for
        // page 0 is drawn directly.
        if (startIndex == 0) {
            showPhotoInfo(0);
        }
        viewPager.setCurrentItem(startIndex);
        setupListeners();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return new List<?>[]{photos, photoItems, extraUrls};
    }

    /**
     * Looked up by name in onCreate; each helper below checks one of these views for null before
     * touching the others.
     */
    private StackView stackView;
    private GridView gridView;
    private VideoView videoView;
    private ImageButton backButton;

    public void showGridOverlay() {
        if (gridView != null) {
            stackView.bringToFront();
            gridView.animate();
        }
    }

    public void showVideoOverlay() {
        if (stackView != null) {
            stackView.bringToFront();
            videoView.requestFocus();
        }
    }

    /**
     * Applies fixed color, offset and alpha values to the stack, grid and video views. It runs
     * after every page change, delete start and icon swap.
     */
    public void resetLayout() {
        if (backButton != null) {
            stackView.setBackgroundColor(32);
            stackView.setLeft(75);
            gridView.setAlpha(0.53f);
            videoView.setBackgroundColor(37);
        }
    }

    public void resetBackButton() {
        if (videoView != null) {
            backButton.setLeft(32);
        }
    }

    protected void applyVersionStyle() {
        // Only Version_C swaps the love drawables; other versions keep the defaults.
        switch (LonelyApplication.getInstance().getAppVersion()) {
            case Version_C:
                setIcons(R.drawable.cmezvfvdzqcm, R.drawable.vohjxkdyhqmb);
                break;
        }
    }

    /**
     * Keys each page by its URL string. instantiateItem tags the inflated view with the URL and
     * returns it, isViewFromObject compares the tag with that key, and destroyItem finds the view
     * by the same tag. Two pages with equal URLs share a key, and findViewWithTag returns the
     * first matching view.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private CoreEnums.Gender gender;
        private Context context;

        public PhotoPagerAdapter(Context context, CoreEnums.Gender gender) {
            this.context = context;
            this.gender = gender;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = View.inflate(this.context, R.layout.gbzrgoqjdlnh, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.f_activity_view_photos_image_imageview);
            View audioContainer = pageView.findViewById(R.id.f_activity_view_photos_recording_area);
            TextView tvFinished = (TextView) pageView.findViewById(R.id.f_activity_view_photos_image_recording_text_view);
            AudioPlayerView audioView = (AudioPlayerView) pageView.findViewById(R.id.f_activity_view_photos_image_audio_player);

            ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, ImageOptions.avatarOptions);
            pageView.setTag(photoUrls.get(position));

            if (position < photos.size()) {
                // if this photo has no audio associated with it, hide audio button
                if (AppUtils.isBlank(photos.get(position).RecordingUrl))
                    audioContainer.setVisibility(View.INVISIBLE);
            } else
                // hide audio buttons for private photos
                audioContainer.setVisibility(View.INVISIBLE);

            container.addView(pageView);
            return photoUrls.get(position);
        }

        @Override
        public int getCount() {
            // The page count changes only when loadPendingData rebuilds photoUrls and the adapter
            // is set again.
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.getTag().equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.findViewWithTag(object));
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }
    }
}
