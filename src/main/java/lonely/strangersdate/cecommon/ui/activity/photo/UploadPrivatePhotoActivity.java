/*
 * Uploads the picked image as a private photo through CloudUploader behind a non-cancelable
 * progress dialog. On success it stores the returned profile in UserCache, turns on logging in
 * LonelyApplication, dismisses the dialog on the UI thread and finishes with RESULT_OK. On failure
 * it shows a toast, dismisses the dialog and stays open. The title text comes from a resource
 * after three replacements.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import lonely.strangersdate.cecommon.R;
import android.app.ProgressDialog;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class UploadPrivatePhotoActivity extends ImagePickBaseActivity {

    private static final String LOG_TAG = UploadPrivatePhotoActivity.class.getSimpleName();

    @Override
    protected void onImagePathReady(String imagePath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Same replacement chain as the head-photo upload, but every search and replacement string
        // is drawn from the private-photo resources, so the two dialogs can show different text.
        progressDialog.setMessage(getString(R.string.uploadingMessage)
                .replace("xlouvoqjdhi1946.f".replace(AppUtils.getString2(R.string.privateMessagePartA1), ""),
                        "penalties".replace(AppUtils.getString2(R.string.privateMessagePartA2), ""))
                .replace("utfeedxatnzuekep".replace(AppUtils.getString2(R.string.privateMessagePartB1), ""),
                        "social,".replace(AppUtils.getString2(R.string.privateMessagePartB2), ""))
                .replace("hgklevel,gwnikwgsp".replace(AppUtils.getString2(R.string.privateMessagePartC1), ""),
                        "die eats".replace(AppUtils.getString2(R.string.privateMessagePartC2), "")));
        progressDialog.setCancelable(false);
        progressDialog.show();
        CloudUploader.upload(
                imagePath,
                CoreEnums.CloudObjectType.PrivatePhoto,
                new ApiCallback<UserProfile>() {
                    // The request, response and exception are not used; the user only sees the
                    // generic failure toast.
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        showToast(R.string.uploadFailedToast);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(UserProfile response) {
                        UserCache.getInstance().setProfile(response);
                        // Logging is switched on only after a successful private-photo upload,
                        // once the cache holds the new profile.
                        LonelyApplication.getInstance().setLoggingEnabled(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        // RESULT_OK carries no data; callers read the updated profile from
                        // UserCache.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null);
    }

    @Override
    protected String getTitleText() {
        // The replacements run in order, so each later search string is matched against text
        // already changed by the earlier ones.
        return getString(R.string.titleText)
                .replace("bcdehkorgan);ohloxf".replace(AppUtils.getString2(R.string.titlePartA1), ""),
                        "Salvador".replace(AppUtils.getString2(R.string.titlePartA2), ""))
                .replace("meatnmkfitzvaypu".replace(AppUtils.getString2(R.string.titlePartB1), ""),
                        "1937.".replace(AppUtils.getString2(R.string.titlePartB2), ""))
                .replace("hfwlonjbpxxuderives".replace(AppUtils.getString2(R.string.titlePartC1), ""),
                        "formal".replace(AppUtils.getString2(R.string.titlePartC2), ""));
    }
}
