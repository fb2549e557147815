/*
 * Tests the body-show picker CropResultActivity and the preview ImagePagerActivity. An image with
 * a few bytes goes into the media store, and storage access is granted before the picker is built.
 * The image is tapped and confirmed in the title bar, and the test checks the square crop request
 * that is started. A crop error and then a crop success are fed back as results. A five-page
 * preview is swiped to its end to check that only nearby pages stay.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.customview.TitleBarView;

/**
 * Job 42: the picker EditBodyShowActivity opens (CropResultActivity, request 9). An image in the
 * media store is tapped in the grid and confirmed in the title bar; the crop library is asked for a
 * square crop (request 6709); its error is shown and the picker stays; its output path is returned.
 * The pickers' full-screen preview (ImagePagerActivity) keeps only the pages near the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PickImageJobTest {

    @Test
    public void aPickedImageIsCroppedSquareAndItsPathReturned() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The insert returns the row's content URI, and the bytes are written through that URI.
        Uri stored = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(stored)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Access is granted before setup, so the grid lists the image as soon as the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CropResultActivity picker = Robolectric.buildActivity(CropResultActivity.class).setup().get();

        GridView grid = (GridView) picker.getSupportFragmentManager().findFragmentById(R.id.image_grid).getView();
        assertEquals(2, grid.getAdapter().getCount()); // camera tile + the image
        // Position 1 is the image, because position 0 is the camera tile.
        grid.performItemClick(null, 1, 1);
        ((TitleBarView) picker.findViewById(R.id.ce_title_bar_view)).getRightAreaView().performClick();

        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        // The crop source is the picked image, whose path contains its display name.
        assertTrue(crop.intent.getData().getPath().contains("/beach"));
        // aspect_x and aspect_y of 1 ask the crop for a square.
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));

        // Any result code other than OK or CANCELED that carries an "error" Throwable is shown as
        // a toast of its message; the picker stays open.
        shadowOf(picker).receiveResult(crop.intent, 404, new Intent().putExtra("error", new RuntimeException("no room")));
        assertEquals("no room", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Uses the output URI the picker itself put in the crop request.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // Idling lets work posted from the result finish before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns the crop output path, not the original image.
        assertEquals(output.getPath(), shadowOf(picker).getResultIntent().getStringExtra(CropResultActivity.EXTRA_PATH));
    }

    @Test
    public void thePreviewKeepsOnlyThePagesNearTheOneShown() {
        // The five paths point at no files; only the number of pages matters here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class).putStringArrayListExtra(
                ImagePagerActivity.EXTRA_IMAGE_PATHS, new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg", "/e.jpg")));
        ImagePagerActivity preview = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.ce_activity_view_photo_selected_view_pager);
        // Moving to the last page leaves the first pages far behind the current one.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page, false);
        }
        // At most the current page and one on each side stay attached.
        assertTrue(pager.getChildCount() <= 3);
    }
}
