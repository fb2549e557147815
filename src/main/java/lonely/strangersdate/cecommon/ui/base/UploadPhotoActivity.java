/*
 * Takes the image path chosen through ImagePickBaseActivity and acts on it according to an int
 * mode the caller passes under EXTRA_MODE. Mode 0 returns the path to the caller, mode 2 opens the
 * home screen with it, and modes 1 and 3 upload it as a head photo or a private photo behind a
 * progress dialog. After a successful upload the returned profile goes into UserCache; in mode 3
 * the private photo list is fetched again before the screen closes. Any other mode does nothing
 * with the path.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.photo.ImagePickBaseActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;

public class UploadPhotoActivity extends ImagePickBaseActivity {

    public static final String EXTRA_MODE = "image_tgetype".replace(AppUtils.getString2(R.string.stripPrefixKey), "");

    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the mode is 0, so a caller that sets nothing gets the picked path back
        // as its result.
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
    }

    @Override
    protected void onImagePathReady(final String imagePath) {
        // The base class handles the path first, and the switch then decides what follows.
        super.onImagePathReady(imagePath);
        switch (mode) {
            case 1:
                uploadHeadPhoto(imagePath);
                break;
            case 3:
                uploadPrivatePhoto(imagePath);
                break;
            case 0:
                // Hand the picked path back to the caller
                Intent i = new Intent();
                i.putExtra(EXTRA_SELECTED_IMAGES, imagePath);
                setResult(RESULT_OK, i);
                finish();
                break;

            case 2:
                // Continue to the home screen with the picked path
                Intent intent = LonelyApplication.getInstance().getIntentFactory().getHomeIntent(this);
                intent.putExtra(EXTRA_SELECTED_IMAGES, imagePath);
                // This result carries no data; the path travels only in the home screen intent.
                setResult(RESULT_OK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }


    private void uploadHeadPhoto(final String imagePath) {
        uploadPhoto(CoreEnums.CloudObjectType.HeadPhoto, imagePath);
    }

    public void uploadPrivatePhoto(final String imagePath) {
        uploadPhoto(CoreEnums.CloudObjectType.PrivatePhoto, imagePath);
    }

    private void uploadPhoto(final CoreEnums.CloudObjectType objectType, final String imagePath) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.uploadingMessage)
                .replace("xlouvoqracejdhif".replace(AppUtils.getString2(R.string.uploadFirstTargetStrip), ""),
                        "binding".replace(AppUtils.getString2(R.string.uploadFirstValueStrip), ""))
                .replace("utxHanatnzuekep".replace(AppUtils.getString2(R.string.uploadSecondTargetStrip), ""),
                        "days;".replace(AppUtils.getString2(R.string.uploadSecondValueStrip), ""))
                .replace("hgkgwnTaalasikwgsp".replace(AppUtils.getString2(R.string.uploadThirdTargetStrip), ""),
                        "makes too".replace(AppUtils.getString2(R.string.uploadThirdValueStrip), "")));
        // Not cancelable, so the dialog stays up until a callback dismisses it, and every callback
        // path below does dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        CloudUploader.upload(imagePath, objectType, new ApiCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A failed upload only closes the dialog; the screen stays open and no result is
                // set, so the user can pick again.
                showToast(R.string.uploadFailedMessage);
                // runOnUiThread runs the dismiss at once when already on the UI thread, or posts
                // it there from any other thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(UserProfile profile) {
                // RESULT_OK is set before the cache update and any follow-up request, so the
                // caller sees success even if the photo list fetch below fails.
                setResult(RESULT_OK);
                UserCache.getInstance().setProfile(profile);
                if (mode == 3) {
                    // The current user's private photo list is requested again, and on success it
                    // replaces the cached list before the screen closes.
                    UserApi.getPrivatePhotoList(CurrentUser.getUserId(), 1, new ApiCallback<List<PrivatePhoto>>() {
                        // The photo is uploaded already, so a failed list closes the screen too,
                        // leaving the cached list as it was.
                        @Override
                        public void onFailure(Request request, Response response, Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            finish();
                        }

                        @Override
                        public void onSuccess(List<PrivatePhoto> list) {
                            UserCache.getInstance().setPhotos(list);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            finish();
                        }
                    }, null);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Non-private uploads close as soon as the profile is cached, with no further
                    // request.
                    finish();
                }
            }
        }, null);
    }
}
