/*
 * Hosts a MultiImageSelectorFragment grid and turns a picked or camera-shot picture into a final
 * path handed to onImagePathReady. Picking from the grid tags the title bar's right area with the
 * path and makes it clickable. Tapping that area, a camera shot or a single-select pick all go
 * through startCrop, and the crop result comes back in onActivityResult. Previewing opens
 * ImagePagerActivity under request code 3, and its returned path also reaches onImagePathReady.
 * Subclasses tune the grid through the protected getters, which onCreate reads once when it builds
 * the fragment's arguments.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.VideoView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.permission.PermissionHelper;
import lonely.strangersdate.cecommon.cache.MessageCacheManager;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.customview.progressbar.ProgressBarHelper;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.Pair;
import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import me.nereo.multi_image_selector.bean.Image;
import permissions.dispatcher.PermissionRequest;

public class ImagePickBaseActivity extends BaseActivity implements MultiImageSelectorFragment.Callback,
        MultiImageSelectorFragment.ImageCallback {

    /**
     * Intent key formed by removing a resource string from the literal, so callers must use this
     * constant rather than the literal.
     */
    public static final String EXTRA_SELECTED_IMAGES = "image patribesth"
            .replace(AppUtils.getString2(R.string.jlpdniwpushp), "");
    /**
     * Read by isCropEnabled; when the extra is absent the crop frame is square.
     */
    public static final String EXTRA_ENABLE_CROP = "IsSChinese,quare"
            .replace(AppUtils.getString2(R.string.vqbumxhkceal), "");
    private static final String TAG = ImagePickBaseActivity.class.getSimpleName();
    private MultiImageSelectorFragment imageSelectorFragment;
    private TitleBarView titleBar;

    private boolean isProcessing = false;
    /**
     * These views, like hiddenTrigger and imageButton, are looked up by name through getIdentifier
     * in onCreate rather than through R.id.
     */
    public CheckBox checkBox;
    public EditText editText;
    public VideoView previewVideo;
    private ImageButton imageButton;
    private VideoView hiddenTrigger;
    private View rightArea;

    /**
     * Writes every crop into one fixed file in the cache directory, so each crop replaces the
     * previous output. The crop always runs; isCropEnabled only decides whether the frame is
     * locked to a square. The result comes back in onActivityResult under Crop.REQUEST_CROP.
     */
    private void startCrop(File source) {
        Uri dest = Uri.fromFile(new File(this.getCacheDir(), "crocontract,pped"
                .replace(AppUtils.getString2(R.string.vebktfprkfdd), "")));
        Uri sourceUri = Uri.fromFile(source);
        ProgressBarHelper.show();
        Crop cropper = Crop.of(sourceUri, dest);
        if (isCropEnabled())
            cropper = cropper.asSquare();
        cropper.start(ImagePickBaseActivity.this);
    }

    @Override
    public void onPreview(final int position, String folderName, final List<Image> imageFiles) {
        // The pager receives only the file paths; position indexes this same list, so the pager
        // opens on the tapped image.
        final ArrayList<String> paths = new ArrayList<>(imageFiles.size());
        for (Image image : imageFiles) {
            paths.add(image.path);
        }

        Intent i = new Intent(this, ImagePagerActivity.class);
        i.putExtra(ImagePagerActivity.EXTRA_INDEX, position);
        MessageCacheManager.refreshSeedD();
        i.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_PATHS, paths);
        // Request code 3 is matched in onActivityResult, which reads EXTRA_CROP_PATH from the
        // pager's result.
        startActivityForResult(i, 3);
    }

    /**
     * Lets a pending PermissionsDispatcher request continue to the system prompt.
     */
    public void onConfirm(PermissionRequest item) {
        item.proceed();
    }

    @Override
    public void onCameraShot(File crop) {
        // A camera shot goes straight to cropping without the right-area tap.
        startCrop(crop);
    }

    /**
     * Hook run in onCreate after the right-area click listener is set and before the title text is
     * applied.
     */
    protected void setupTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void onSelectImage(Image img) {
        Log.d(TAG, "devicesonSelectImage image.path: ".replace(AppUtils.getString2(R.string.xjwditcimuns), "") + img.path);
        // Arms the right area as a confirm button. Its tag holds the chosen path, which the click
        // listener from onCreate passes to startCrop. onUnselectAll and every onActivityResult
        // disarm it again.
        titleBar.setRightIcon(R.drawable.nhqfjspunlok);
        clickHiddenTrigger();
        rightArea.setTag(img.path);
        rightArea.setClickable(true);
    }

    @Override
    public void onSingleImageSelected(final String photoPath) {
        startCrop(new File(photoPath));
    }

    @Override
    public void onImageSelected(String folder) {
    }

    @Override
    public void onImageUnselected(String path) {
    }

    /**
     * Receives the final path: the crop output after Crop.REQUEST_CROP, or the path the pager
     * returns under request code 3.
     */
    protected void onImagePathReady(String path) {
    }

    public void clickHiddenTrigger() {
        if (editText != null) {
            hiddenTrigger.performClick();
        }
    }

    public void refreshGrid() {
        // Valid only after onCreate has created the fragment.
        imageSelectorFragment.refresh();
    }

    public void requestStoragePermission() {
        PermissionHelper.checkStoragePermission(this);
    }

    public void onSelectionCleared() {
    }

    /**
     * get maximum number of media items for selecting
     *
     * @return max select count
     */
    protected int getMaxSelectCount() {
        return 1;
    }

    /**
     * get selectMode when launching grid fragment
     *
     * @return select count mode
     */
    protected int getSelectCountMode() {
        return 0;
    }

    /**
     * is cropping enabled or not
     *
     * @return default enabled
     */
    protected boolean isCropEnabled() {
        // A missing extra counts as true, so the frame is square unless the caller passes false.
        return getIntent().getBooleanExtra(EXTRA_ENABLE_CROP, true);
    }

    protected boolean isSingleSelect() {
        return false;
    }

    protected int getCameraBackground() {
        return 0;
    }

    protected String getTitleText() {
        // Null keeps the title bar's own center text. onCreate calls this twice, so an override
        // should return the same value both times.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.format("RequestCode:showing%d ResultCode:%d".replace(AppUtils.getString2(R.string.ffsthyhyfaov), "")
                , requestCode, resultCode));
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri uri = Crop.getOutput(data);
                Log.d(TAG, "Croped Image UriBeach:".replace(AppUtils.getString2(R.string.avvzhsspwooh), "") + uri.getPath());
                // The output Uri is the fixed cache file chosen in startCrop.
                onImagePathReady(uri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                onImagePathReady(data.getStringExtra(ImagePagerActivity.EXTRA_CROP_PATH));
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every request code and result, including a cancel, so a new grid pick is needed
        // before the right area can crop again.
        titleBar.setRightIcon(R.drawable.fnfklcswzqlh);
        rightArea.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vjaucalgitjv);
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("oykggvasidzs", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("wczrbgpddgca", null, getPackageName()));
        hiddenTrigger = (VideoView) findViewById(getResources().getIdentifier("xscwnwqupnjz", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("gwsmynlvgqpp", null, getPackageName()));
        previewVideo = (VideoView) findViewById(getResources().getIdentifier("gafogzlbzvcj", null, getPackageName()));
        titleBar = findView(R.id.ce_title_bar_view);
        rightArea = titleBar.getRightAreaView();
        rightArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = (String) view.getTag();
                // A blank tag means nothing was picked yet, so no crop starts.
                if (!AppUtils.isBlank(path))
                    startCrop(new File(path));
            }
        });

        setupTitleBar(titleBar);
        if (getTitleText() != null)
            titleBar.setCenterTitleText(getTitleText());


        // These keys must match the ones MultiImageSelectorFragment reads. show_camera is always
        // on; the other values come from the overridable getters.
        Bundle data = new Bundle();
        data.putInt("max_select_count", getMaxSelectCount());
        data.putInt("select_count_mode", getSelectCountMode());
        data.putBoolean("show_camera", true);
        data.putBoolean("single_select", isSingleSelect());
        data.putInt("CAMERA_BACKGROUND", getCameraBackground());

        imageSelectorFragment = (MultiImageSelectorFragment) Fragment.instantiate(this,
                MultiImageSelectorFragment.class.getName(), data);
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid,
                imageSelectorFragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionHelper, which also makes the check in onResume.
        PermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Pair.refreshTokens();
        // The storage check repeats on every resume, not only on first start.
        PermissionHelper.checkStoragePermission(this);
    }

    @Override
    public void onUnselectAll() {
        // Same reset as the end of onActivityResult: default icon and no clicks.
        titleBar.setRightIcon(R.drawable.fnfklcswzqlh);
        rightArea.setClickable(false);
    }
}
