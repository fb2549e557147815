/*
 * Turns the picked image into a cached JPEG no wider than 600 pixels and returns its absolute
 * path. isCropEnabled reports true to the base class, which later calls onImagePathReady. That
 * method decodes, scales, writes the file and finishes with RESULT_OK, or with -100 on failure.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import lonely.strangersdate.cecommon.utils.AppUtils;

public class ImageScaleActivity extends ImagePickBaseActivity {

    private static final String LOG_TAG = ImageScaleActivity.class.getSimpleName();

    public static final String EXTRA_IMAGE_PATH =
            "IFAOmagePath".replace(AppUtils.getString2(R.string.imagePathKeyNoise), "");

    @Override
    protected boolean isCropEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onImagePathReady(String inImagePath) {

        // Width cap; height keeps the source aspect ratio. Example: 1200x900 gives 600 wide and
        // 900*600/1200 = 450 high, while 500x400 keeps its size and the decoded bitmap is reused.
        int defaultWidth = 600;

        Bitmap inBitmap = BitmapFactory.decodeFile(inImagePath);
        // A file that can't be decoded ends like a failed write below.
        if (inBitmap == null) {
            setResult(-100);
            finish();
            return;
        }
        int scaledWidth = inBitmap.getWidth() <= defaultWidth ? inBitmap.getWidth() : defaultWidth;
        int scaledHeight = inBitmap.getHeight() * scaledWidth / inBitmap.getWidth();
        Bitmap outBitmap = scaledWidth == inBitmap.getWidth() ?
                inBitmap : Bitmap.createScaledBitmap(inBitmap, scaledWidth, scaledHeight, false);
        // A random long in the name keeps separate results from landing in the same file.
        File outFile = new File(getCacheDir(),
                "chatRignot_".replace(AppUtils.getString2(R.string.cacheNameNoise), "")
                        + new Random().nextLong()
                        + ".jlevel.pg".replace(AppUtils.getString2(R.string.suffixNoise), ""));
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            outBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            // The source is recycled on its own only when scaling made a new bitmap, so a reused
            // bitmap is never recycled twice.
            if (inBitmap != outBitmap) {
                inBitmap.recycle();
            }
            outBitmap.recycle();
        } catch (Exception e) {
            Log.e(LOG_TAG, AppUtils.describeThrowable(e));
            // Any failure while writing reports result code -100 with no data.
            setResult(-100);
            finish();
            return;
        }

        // Notif result
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_PATH, outFile.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
