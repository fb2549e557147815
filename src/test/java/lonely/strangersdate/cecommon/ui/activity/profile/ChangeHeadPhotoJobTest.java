/*
 * Tests the head photo screens up to the point where the photo is chosen. UploadHeadPhotoActivity
 * must show its title. HeadPhotoActivity with no photo URLs starts PhotoPathResultActivity with
 * request 1 at once, and it closes if that pick is cancelled. With URLs set, the pick waits for
 * the title bar's right area. Then the path picker is built from the same intent, handed a path,
 * and must return the crop output path.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.ui.activity.photo.UploadHeadPhotoActivity;

/**
 * Job 37, up to the upload (which stops at CloudUploader.java:182, kept as written): the head photo
 * picker opens with its title; the big head view opens the path picker at once when there is no
 * photo (a cancelled pick closes it) or from its title bar when there is one; the path picker
 * returns the cropped file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeHeadPhotoJobTest {

    @Test
    public void headPhotoPickersOpenAndReturnTheCroppedPath() throws Exception {
        // Storage access is granted first so the pickers don't stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadHeadPhotoActivity upload = Robolectric.buildActivity(UploadHeadPhotoActivity.class).setup().get();
        assertTrue(AccountSteps.shows(upload, upload.getString(R.string.headTitle)));

        // Without icon extras there is no photo to show, so the screen starts the pick during
        // setup.
        HeadPhotoActivity empty = Robolectric.buildActivity(HeadPhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(empty).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(PhotoPathResultActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A cancelled pick with no photo closes the screen, since it has nothing else to show.
        shadowOf(empty).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(empty.isFinishing());

        // Both URLs are set so the screen shows a photo instead of starting a pick.
        Intent withPhoto = new Intent(RuntimeEnvironment.getApplication(), HeadPhotoActivity.class)
                .putExtra(HeadPhotoActivity.EXTRA_HEAD_ICON_URL, "file:///h.jpg")
                .putExtra(HeadPhotoActivity.EXTRA_BIG_HEAD_ICON_URL, "file:///hb.jpg");
        HeadPhotoActivity shown = Robolectric.buildActivity(HeadPhotoActivity.class, withPhoto).setup().get();
        // With a photo shown, nothing is started until the user asks for it.
        assertNull(shadowOf(shown).getNextStartedActivityForResult());
        ((TitleBarView) shown.findViewById(R.id.ce_view_big_head_title_bar)).getRightAreaView().performClick();
        assertEquals(1, shadowOf(shown).getNextStartedActivityForResult().requestCode);
        // Opening the pick from the title bar leaves the screen open.
        assertFalse(shown.isFinishing());

        // The picker is built from the intent HeadPhotoActivity started it with, so it sees the
        // same extras.
        PhotoPathResultActivity picker = Robolectric.buildActivity(PhotoPathResultActivity.class, pick.intent).setup().get();
        // The file need not exist, because the picker only passes the path on to the crop.
        picker.onSingleImageSelected(new File(picker.getFilesDir(), "me.jpg").getPath());
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is the crop output path, under EXTRA_PHOTO_PATH.
        assertEquals(output.getPath(), shadowOf(picker).getResultIntent().getStringExtra(PhotoPathResultActivity.EXTRA_PHOTO_PATH));
    }
}
