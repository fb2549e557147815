/*
 * Passes back the image path that ImagePickBaseActivity produces: when onImagePathReady fires, the
 * path goes into the result under EXTRA_PHOTO_PATH with RESULT_OK and the screen closes.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;

import lonely.strangersdate.cecommon.ui.activity.photo.ImagePickBaseActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class PhotoPathResultActivity extends ImagePickBaseActivity {
    public static final String EXTRA_PHOTO_PATH = "HeadPhotbottom,oPath".replace(AppUtils.getString2(R.string.eaybnimpyynr), "");

    @Override
    protected void onImagePathReady(final String filePath) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_PATH, filePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
