/*
 * Checks that the private photo picker asks for storage before it lists images. One image row is
 * inserted into the media store and the picker is opened. The grid must hold only the camera tile
 * until the permission result arrives. After access is granted, the inserted row must appear as a
 * second tile.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;

/**
 * Job 39, the part that runs: the private photo picker PrivatePhotoActivity opens (request 1),
 * shows its title and lists the device's images only once storage access is granted. (The list
 * screen itself dies at PrivatePhotoActivity.java:101 on SessionManager, and the upload at
 * CloudUploader.java:182, both kept as written.)
 */
@RunWith(RobolectricTestRunner.class)
public class ManagePrivatePhotosJobTest {

    @Test
    public void pickerAsksForStorageBeforeListingImages() throws Exception {
        // The row has only a name and type, with no file data; that is enough for it to be counted
        // as an image in the grid.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        UploadPrivatePhotoActivity picker = Robolectric.buildActivity(UploadPrivatePhotoActivity.class).setup().get();
        // The title string comes from resources, so this checks the screen shows it rather than
        // matching fixed text.
        assertTrue(AccountSteps.shows(picker, picker.getString(R.string.titleText)));

        // The grid is the view of the fragment in the image_grid container, not a view found by
        // id.
        GridView grid = (GridView) picker.getSupportFragmentManager().findFragmentById(R.id.image_grid).getView();
        // Asking for storage at startup is the condition the grid waits on before it queries
        // images.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, grid.getAdapter().getCount()); // the camera tile only

        // The permission is granted in the shadow before the callback runs, so a query made in the
        // callback is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picker.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Two tiles: the camera tile plus the one inserted row.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
