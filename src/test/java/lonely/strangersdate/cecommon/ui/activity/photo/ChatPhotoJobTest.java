/*
 * Tests ImageScaleActivity, the picker the chat uses for a photo. The test writes a JPEG, hands
 * the picker its path and grabs the crop request it starts. Because no crop runs here, the test
 * writes the crop output file itself and feeds the crop result back. It then idles the main looper
 * and decodes the returned file. Native graphics mode is set so that real JPEG bytes are written
 * and decoded.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 22: the picker the chat opens for a photo (ImageScaleActivity, started as
 * MessageChatActivity.startPickerActivity does) crops a picked image and hands back a JPEG at most
 * 600 px wide; a cancelled crop hands back nothing; a file that is no image ends as a failure
 * (-100). (Sending it then stops in CloudUploader, whose digest name is kept as written.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPhotoJobTest {

    @Test
    public void aPickedPhotoComesBackCroppedAndNarrowedToSixHundredPixels() throws Exception {
        // Builds the picker through the full create, start and resume setup so it can start
        // activities for a result.
        ImageScaleActivity picker = Robolectric.buildActivity(ImageScaleActivity.class).setup().get();
        File picked = new File(picker.getCacheDir(), "picked.jpg");
        // A 1200x900 source is wider than 600 px, so the scaling step must shrink it.
        write(picked, 1200, 900);

        // Selecting one image starts the crop rather than returning straight away.
        picker.onSingleImageSelected(picked.getPath());
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        // 6709 is the request code the crop is started with; later results must use it to reach
        // the picker.
        assertEquals(6709, crop.requestCode);

        // A cancelled crop leaves the picker open, so the user can pick again.
        picker.onActivityResult(6709, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());

        // The crop intent names the file the crop should write; the picker reads its result from
        // there.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing crops under Robolectric, so the test writes a 1200x900 image at the output path
        // itself.
        write(new File(output.getPath()), 1200, 900);
        // Sends the result through the shadow, so it reaches onActivityResult with the request
        // code of the started crop.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // Scaling finishes on work posted to the main looper, so the result is only set after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra(ImageScaleActivity.EXTRA_IMAGE_PATH);
        Bitmap scaled = BitmapFactory.decodeFile(path);
        // 1200x900 scaled to a width of 600 keeps the 4:3 ratio, so the height is 900 × 600 / 1200
        // = 450.
        assertEquals(600, scaled.getWidth());
        assertEquals(450, scaled.getHeight());
    }

    @Test
    public void aPickThatIsNoImageEndsAsAFailure() throws Exception {
        ImageScaleActivity picker = Robolectric.buildActivity(ImageScaleActivity.class).setup().get();
        File picked = new File(picker.getCacheDir(), "picked.jpg");
        // A real 10x10 image is used first so the crop still starts; only its output is made
        // unreadable.
        write(picked, 10, 10);
        picker.onSingleImageSelected(picked.getPath());
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Three arbitrary bytes can't be decoded as an image, which drives the failure path.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        shadowOf(Looper.getMainLooper()).idle();

        // A failed decode closes the picker with -100, not with RESULT_CANCELED.
        assertTrue(picker.isFinishing());
        assertEquals(-100, shadowOf(picker).getResultCode());
    }

    /**
     * Compresses a blank ARGB bitmap of the given size to JPEG at quality 90, so BitmapFactory can
     * decode the file later.
     */
    private static void write(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
