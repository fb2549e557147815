/*
 * Shows one image full screen, animating it in from the on-screen rectangle the caller passed and
 * back out before closing. onCreate reads the URL, origin and size from the intent extras, then
 * initImage hands the bounds to the TransformImageView, starts transformIn and loads the URL
 * through the shared ImageLoader. A tap starts transformOut, and when the view reports status 2
 * the activity finishes; onPause then replaces the default window transition with none.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.TransformImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingInventory;

public class ImageDetailActivity extends BaseActivity {

    /**
     * Extra keys the caller fills: the image URL as a string, and the X, Y, width and height of
     * the starting rectangle as ints.
     */
    public static final String EXTRA_URL = "INTENT_IMAGE_long-termURL_TAG".replace(AppUtils.getString2(R.string.urlKeyNoise), "");
    public static final String EXTRA_X = "INT~1002ENT_IMAGE_X_TAG".replace(AppUtils.getString2(R.string.xKeyNoise), "");
    public static final String EXTRA_Y = "IPhaseNTENT_IMAGE_Y_TAG".replace(AppUtils.getString2(R.string.yKeyNoise), "");
    public static final String EXTRA_WIDTH = "INThundredsENT_IMAGE_W_TAG".replace(AppUtils.getString2(R.string.widthKeyNoise), "");
    public static final String EXTRA_HEIGHT = "INTENnearestT_IMAGE_H_TAG".replace(AppUtils.getString2(R.string.heightKeyNoise), "");

    private int originX, originY, imageWidth, imageHeight;
    private String imageUrl;
    private TransformImageView photoView;
    public EditText editText;
    public Button actionButton;
    private GridView gridView;

    private  void initImage() {
        photoView.setViewBounds(imageWidth, imageHeight, originX, originY);
        photoView.transformIn();
        updateGrid();

        BillingInventory.check();
        ImageLoader.getInstance().displayImage(imageUrl, photoView, ImageOptions.plainOptions);
        updateGrid();

        photoView.setOnTransformListener(new TransformImageView.OnTransformListener() {

            @Override
            public void onTransform(int status) {
                // 2: the transform-out animation has finished
                if (status == 2) {
                    finish();
                }
            }

        });
        // Any tap on the photo only starts the exit animation; the activity closes later, when
        // onTransform reports 2.
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(android.view.View view, float x, float y) {

                photoView.transformOut();

            }
        });

    }

    public void updateGrid() {

        if(gridView != null) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imageDetailLayout);

        editText = (EditText) findViewById(getResources().getIdentifier("rtvjfmvotyst", null, getPackageName())); // EditText
        actionButton = (Button) findViewById(getResources().getIdentifier("akeceurqnhlq", null, getPackageName())); // Button
        gridView = (GridView) findViewById(getResources().getIdentifier("bsomxhpfrkcz", null, getPackageName())); // GridView

        photoView = findView(R.id.ce_images_detail_smooth_image);

        // getExtras() is used without a check, so the activity must be started with extras; any
        // missing int key reads as 0.
        Bundle bundle = this.getIntent().getExtras();

        imageUrl = bundle.getString(EXTRA_URL);
        originX = bundle.getInt(EXTRA_X);
        originY = bundle.getInt(EXTRA_Y);
        imageWidth = bundle.getInt(EXTRA_WIDTH);
        imageHeight = bundle.getInt(EXTRA_HEIGHT);
        initImage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exit transition is replaced with no animation only when the activity is really
        // closing, so the image's own transform-out is the last thing seen.
        if (this.isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }
}
