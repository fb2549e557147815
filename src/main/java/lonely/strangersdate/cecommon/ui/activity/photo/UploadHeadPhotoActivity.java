/*
 * Uploads the picked image as the user's head photo through CloudUploader while a non-cancelable
 * progress dialog blocks the screen. On success the returned UserProfile replaces the cached
 * profile, the dialog is dismissed on the UI thread and the activity finishes with RESULT_OK. On
 * failure a toast is shown, the dialog is dismissed and the activity stays open.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.app.ProgressDialog;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class UploadHeadPhotoActivity extends ImagePickBaseActivity {

    @Override
    protected void onImagePathReady(String imagePath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog text starts from the uploadingMessage resource and goes through three
        // successive replacements, whose search and replacement strings come from resources.
        progressDialog.setMessage(getString(R.string.uploadingMessage)
                .replace("xloureading11voqjdhif".replace(AppUtils.getString2(R.string.messagePartA1), ""),
                        "farther".replace(AppUtils.getString2(R.string.messagePartA2), ""))
                .replace("utxatnzHealthuekep".replace(AppUtils.getString2(R.string.messagePartB1), ""),
                        "NBA's".replace(AppUtils.getString2(R.string.messagePartB2), ""))
                .replace("hgkweargwnikwgsp".replace(AppUtils.getString2(R.string.messagePartC1), ""),
                        "dunks.".replace(AppUtils.getString2(R.string.messagePartC2), "")));
        // Not cancelable, so only one of the callbacks below can dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        CloudUploader.upload(
                imagePath,
                CoreEnums.CloudObjectType.HeadPhoto,
                new ApiCallback<UserProfile>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        showToast(R.string.uploadFailedToast);
                        // Dismissal is posted with runOnUiThread because the callback may arrive
                        // on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(UserProfile profile) {
                        // Update profile in cache
                        UserCache.getInstance().setProfile(profile);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.headTitle);
    }
}
