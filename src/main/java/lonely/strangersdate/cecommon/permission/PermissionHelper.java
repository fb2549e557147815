/*
 * Checks and requests read access to external storage for an image-picking activity, then routes
 * each outcome back to it. checkStoragePermission is the entry point. The activity must pass its
 * permission-result values to onRequestResult, which only acts on request code 0.
 */
package lonely.strangersdate.cecommon.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import lonely.strangersdate.cecommon.ui.activity.photo.ImagePickBaseActivity;
import permissions.dispatcher.PermissionRequest;

/**
 * Storage permission dispatcher for ImagePickBaseActivity. With the permission held the grid is
 * refreshed; otherwise it is requested, after the activity's onConfirm when a rationale is due. A
 * refusal is handed to onSelectionCleared.
 */
public final class PermissionHelper {
    private static final int REQUEST_STORAGE = 0;
    private static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionHelper() {
    }

    public static void checkStoragePermission(final ImagePickBaseActivity target) {
        if (ContextCompat.checkSelfPermission(target, PERMISSION_STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            target.refreshGrid();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE[0])) {
            // The permission is requested only if the activity calls proceed on the object it
            // receives.
            target.onConfirm(new PermissionRequest() {
                @Override
                public void proceed() {
                    ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_STORAGE);
                }
            });
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, REQUEST_STORAGE);
        }
    }

    public static void onRequestResult(ImagePickBaseActivity target, int requestCode, int[] grantResults) {
        // Other request codes belong to other requests and are ignored.
        if (requestCode != REQUEST_STORAGE)
            return;
        // An empty grantResults, which comes from a cancelled request, is treated as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            target.refreshGrid();
        else
            target.onSelectionCleared();
    }
}
