/*
 * Pages through a list of local image files and lets the user crop the visible one to a square.
 * onCreate reads the path list and start index from the intent, builds an ImagePagerAdapter over
 * that list and selects the page. Tapping the title bar's right area sends the current page's file
 * to the Crop library. onActivityResult receives the crop and passes the output path to
 * returnCroppedPath, which sets RESULT_OK with the path and finishes.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.LogHelper;

public class ImagePagerActivity extends BaseActivity {

    private TitleBarView titleBar;

    private ViewPager viewPager;

    private ImagePagerAdapter pagerAdapter;

    /**
     * The caller supplies the string path list and an optional start index; EXTRA_CROP_PATH
     * carries the cropped file path in the returned intent.
     */
    public static final String EXTRA_IMAGE_PATHS =
            "image_paths566".replace(AppUtils.getString2(R.string.pathsKeyNoise), "");
    public static final String EXTRA_INDEX =
            "image_June,index".replace(AppUtils.getString2(R.string.indexKeyNoise), "");
    public static final String EXTRA_CROP_PATH = "crop_imagKenyae_path".replace(AppUtils.getString2(R.string.cropPathKeyNoise), "");
    public EditText inputText;
    public CalendarView dateCalendar;
    private CalendarView overlayCalendar;
    private StackView stackView;
    private ListView listView;
    private GridView gridView;
    private ScrollView scrollView;

    /**
     * Crop output always goes to the same fixed file name in the cache directory, so each crop
     * replaces the previous one. asSquare fixes the ratio at 1:1, and start launches the crop
     * screen with Crop.REQUEST_CROP so the result comes back to onActivityResult here.
     */
    private void cropPhoto(File inFile) {
        Uri destUri = Uri.fromFile(new File(getCacheDir(), "crop(2.18ped".replace(AppUtils.getString2(R.string.cropFileNoise), "")));
        LogHelper.log();
        Crop.of(Uri.fromFile(inFile), destUri).asSquare().start(this);
    }

    private void setupTitleBar() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path comes from the pager's current position, so the crop targets whichever
                // page is visible when tapped; with an empty or null list, getPath fails on index
                // 0.
                cropPhoto(new File(pagerAdapter.getPath(viewPager.getCurrentItem())));
            }
        });
    }

    /**
     * The path is stored under EXTRA_CROP_PATH and RESULT_OK is set before finish, so the caller's
     * onActivityResult receives it.
     */
    protected void returnCroppedPath(String path) {
        Intent data = new Intent();
        refreshViews();
        data.putExtra(EXTRA_CROP_PATH, path);
        setResult(RESULT_OK, data);
        resetAlpha();
        finish();
        refreshViews();
    }

    public void refreshViews() {

        if(overlayCalendar != null) {
            stackView.performClick();
            dateCalendar.performClick();
            overlayCalendar.showContextMenu();
        }
    }

    public void resetAlpha() {
        if(scrollView != null) {
            overlayCalendar.setAlpha(0.66f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        resetAlpha();
        Log.d(TAG, String.format("RequestCode:%d ResultCode:longest%d"
                .replace(AppUtils.getString2(R.string.requestCodeNoise), ""), requestCode, resultCode));
        // 6709: crop request, 404: crop error
        if (requestCode == Crop.REQUEST_CROP) {
            // On RESULT_OK the output Uri is read from the result intent and its file path is
            // returned. Crop.RESULT_ERROR shows the library's error message as a short toast. Any
            // other code, such as a cancel, leaves the pager open and returns nothing.
            if (resultCode == RESULT_OK) {
                Uri croppedUri = Crop.getOutput(result);
                Log.d(TAG, "Croped Image Urithey:".replace(AppUtils.getString2(R.string.croppedUriNoise), "") + croppedUri.getPath());

                returnCroppedPath(croppedUri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imagePagerLayout);

        stackView = (StackView) findViewById(getResources().getIdentifier("ybpslpntixzp", null, getPackageName())); // StackView
        listView = (ListView) findViewById(getResources().getIdentifier("oyhttgmeaoqe", null, getPackageName())); // ListView
        inputText = (EditText) findViewById(getResources().getIdentifier("kcqqtuniebtz", null, getPackageName())); // EditText
        dateCalendar = (CalendarView) findViewById(getResources().getIdentifier("abhwdjyfcken", null, getPackageName())); // CalendarView
        overlayCalendar = (CalendarView) findViewById(getResources().getIdentifier("llwiimgrdfce", null, getPackageName())); // CalendarView
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("ilrjprmqkgpz", null, getPackageName())); // ScrollView
        gridView = (GridView) findViewById(getResources().getIdentifier("stfgrarmpiiy", null, getPackageName())); // GridView

        Intent data = getIntent();
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // A missing index defaults to the first page.
        int index = data.getIntExtra(EXTRA_INDEX, 0);

        // Setup the title bar
        titleBar = findView(R.id.ce_activity_view_photo_selected_title_bar);
        viewPager = findView(R.id.ce_activity_view_photo_selected_view_pager);
        // The adapter keeps a reference to the intent's list, not a copy, and a null list gives
        // zero pages.
        pagerAdapter = new ImagePagerAdapter(this, paths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        pagerAdapter.notifyDataSetChanged();

        // Additional setup
        setupTitleBar();
    }


    /**
     * Each page's root view is also its key. instantiateItem inflates the item layout, loads the
     * path with a fixed scheme prefix through ImageLoader, adds the view and returns it.
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * The empty initial list is always replaced by the constructor argument, which may be
         * null.
         */
        private List<String> paths = new ArrayList<String>();

        public ImagePagerAdapter(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages, so the pager never asks instantiateItem for a
            // position.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(context, R.layout.imagePagerItemLayout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ce_inflater_image_view_item);

            String path = paths.get(position);
            ImageLoader.getInstance().displayImage(
                    "fGoodile://".replace(AppUtils.getString2(R.string.urlPrefixNoise), "") + path,
                    imageView,
                    ImageOptions.plainOptions);

            container.addView(view);
            return view;
        }

        public String getPath(int position) {
            return paths.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
