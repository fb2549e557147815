/*
 * Lets the user set a head photo and the short profile fields. The user picks an image through
 * UploadPhotoActivity, and saving uploads it via CloudUploader with this activity as the callback.
 * A successful upload caches the profile, broadcasts the upload, then sends the values from the
 * ProfileLine rows. When that also succeeds, the edit is broadcast and the screen finishes. Any
 * failure shows a toast and keeps the screen open for another try. The progress dialog stays up
 * from the upload start until success or failure.
 */
package lonely.strangersdate.cecommon.ui.base;

import lonely.strangersdate.cecommon.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.cecommon.widget.ProfileContainer;
import lonely.strangersdate.cecommon.widget.ProfileLine;

public class ProfileHeadActivity extends ToolbarBaseActivity implements View.OnClickListener,
        ApiCallback<UserProfile> {

    private ImageView headImageView;
    private ProgressDialog progressDialog;
    private String headPhotoPath;
    private List<ProfileLine> optionViews;

    /**
     * Request code for the photo picker. onActivityResult accepts results only for this code.
     */
    private final int photoRequestCode = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fix_profile;
    }

    @Override
    protected void initViews() {

        TitleBarView tbv = (TitleBarView)findViewById(R.id.title_bar_view);
        // Alpha 0 makes the title bar background fully transparent. Its right area is routed to
        // onClick, which finishes on the ce_title_bar_right id.
        tbv.setBarBackgroundAlpha(0);
        tbv.getRightAreaView().setOnClickListener(this);

        headImageView = (ImageView) findViewById(R.id.fix_profile_act_head_iv);
        LinearLayout optionsContainer = (LinearLayout) findViewById(R.id.fix_profile_line_data_layout);
        // The default head follows the current user's gender until a photo is picked. Any value
        // other than Male gets the female image.
        headImageView.setImageResource(CurrentUser.getGender() == CoreEnums.Gender.Male
                ? R.drawable.default_head_male : R.drawable.default_head_female);

        progressDialog = new ProgressDialog(this);
        // The message is built from a resource string with three text replacements. Each
        // placeholder and each replacement literal first has its filler resource text removed.
        progressDialog.setMessage(
                getString(R.string.progress_message)
                        .replace("xlouvoqjdhPersonalif".replace(AppUtils.getString2(R.string.first_placeholder_filler), ""), "breakups".replace(AppUtils.getString2(R.string.first_value_filler), ""))
                        .replace("utxatnzuekepNBA's".replace(AppUtils.getString2(R.string.second_placeholder_filler), ""), "history.".replace(AppUtils.getString2(R.string.second_value_filler), ""))
                        .replace("hgkgwVladimirnikwgsp".replace(AppUtils.getString2(R.string.third_placeholder_filler), ""), "you’d".replace(AppUtils.getString2(R.string.third_value_filler), ""))
        );
        // Not cancelable, so it stays up while the upload and save run. Only showFailure or
        // finishRunnable close it.
        progressDialog.setCancelable(false);

        findViewById(R.id.fix_profile_act_select_head).setOnClickListener(this);
        findViewById(R.id.fix_profile_act_save_btn).setOnClickListener(this);

        optionViews = ProfileLine.createShortProfileLines(this);
        for (ProfileLine field : optionViews) {
            optionsContainer.addView(field.getLineView());
            // A ProfileContainer follows every row, including the last one.
            optionsContainer.addView(new ProfileContainer(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other request, keeps the previously chosen path.
        if (resultCode == RESULT_OK && requestCode == photoRequestCode && data != null) {
            headPhotoPath = data.getStringExtra(UploadPhotoActivity.EXTRA_SELECTED_IMAGES);
            // The returned path is shown in headImageView after a prefix built from the literal is
            // put in front of it.
            ImageLoader.getInstance().displayImage("filPalau,e://".replace(AppUtils.getString2(R.string.file_scheme_filler), "") + headPhotoPath, headImageView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ce_title_bar_right) {
            finish();
        } else if (id == R.id.fix_profile_act_select_head) {
            Intent intent = new Intent(this, UploadPhotoActivity.class);
            // Mode 0 is passed to the picker. The chosen image comes back in
            // EXTRA_SELECTED_IMAGES.
            intent.putExtra(UploadPhotoActivity.EXTRA_MODE, 0);
            startActivityForResult(intent, photoRequestCode);
        } else if (id == R.id.fix_profile_act_save_btn) {

            // Without a picked photo nothing is uploaded and no fields are saved. A dialog asks
            // for a photo first.
            if (AppUtils.isBlank(headPhotoPath)) {
                new MaterialDialog.Builder(this).content(R.string.missing_head_photo_content)
                        .positiveText(R.string.missing_head_photo_action).show();
            } else {
                uploadHeadPhoto();
            }
        }
    }

    private void uploadHeadPhoto() {
        progressDialog.show();
        // This activity is the upload callback, so the result arrives in onSuccess or onFailure
        // below.
        CloudUploader.upload(headPhotoPath, CoreEnums.CloudObjectType.HeadPhoto, this, null);
    }

    @Override
    public void onSuccess(UserProfile userProfile) {

        // The profile is cached and uploadHeadSuccessAction is broadcast before the fields are
        // sent. The main screen therefore learns of the new photo even if the field save later
        // fails.
        UserCache.getInstance().setProfile(userProfile);

        //send picture success broadcasts
        Intent intent = new Intent(ImageOptions.uploadHeadSuccessAction);
        this.sendBroadcast(intent);

        //set the data optional item
        UserApi.setProfileFieldsFromWidgets(optionViews, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {

                UserCache.getInstance().setProfile(userProfile);

                Intent intent = new Intent(ImageOptions.editProfileSuccessAction);
                ProfileHeadActivity.this.sendBroadcast(intent);

                finishWithDelay();
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                showFailure();
            }
        }, null);

    }

    @Override
    public void onFailure(Request request, Response response, Exception ex) {
        // Upload failure: the field values are never sent.
        showFailure();
    }

    /**
     * A failed upload or save is shown and the screen stays open, so the user can save again.
     */
    private void showFailure() {
        UiUtils.showToastResource(this, R.string.zwqdosbpgyvo);
        // Dismissal goes through runOnUiThread, which runs it at once when already on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    private void finishWithDelay() {

        // Posts finishRunnable to the UI thread. There is no timed delay.
        runOnUiThread(finishRunnable);
    }

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialog.dismiss();

            finish();
        }
    };
}
