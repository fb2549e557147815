/*
 * Receives the image path that ImagePickBaseActivity hands over once a picture is chosen, returns
 * it to the calling activity as a RESULT_OK extra, then closes. The title bar hook is left empty,
 * so the base class's bar is not changed.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.util.Log;

import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class CropResultActivity extends ImagePickBaseActivity {

    private static final String LOG_TAG = CropResultActivity.class.getSimpleName();

    /**
     * Key under which onImagePathReady stores the path, so callers must read the result intent
     * with this same constant.
     */
    public static final String EXTRA_PATH =
            "imaclassListgePath".replace(AppUtils.getString2(R.string.pathKeyNoise), "");

    @Override
    protected void setupTitleBar(TitleBarView titleBar) {
        // skipping
    }

    @Override
    protected void onImagePathReady(String croppedImagePath) {
        Log.d(LOG_TAG,
                "onPhotareoCropped path: ".replace(AppUtils.getString2(R.string.logPrefixNoise), "")
                + croppedImagePath);

        Intent data = new Intent();
        data.putExtra(EXTRA_PATH, croppedImagePath);
        setResult(RESULT_OK, data);
        finish();
    }
}
