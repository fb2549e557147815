/*
 * Abstract editor for composing a body show from text, a required photo and an optional voice
 * recording, and publishing it through CloudUploader. The photo and the recording come from other
 * activities started for result with request codes 9 and 6. onActivityResult stores the returned
 * paths in photoPath and recordingPath and updates the preview areas, and the delete buttons clear
 * those fields again. Publishing reads the text, refuses to start without a photo and shows a
 * non-cancelable progress dialog until an upload callback dismisses it. On success the activity
 * returns result code 10 and finishes; on failure it stays open with a toast.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.AudioPlayerView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.ui.activity.photo.CropResultActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.LogHelper2;

public abstract class EditBodyShowActivity extends BaseActivity {
    private static final String TAG = EditBodyShowActivity.class.getSimpleName();
    /**
     * Computed in the static initialiser through AppUtils.getString2, so resources must be
     * readable when this class is first loaded.
     */
    public static final String EXTRA_VERSION_CODE = "ExtraAppVeJOINTrsionCode".replace(AppUtils.getString2(R.string.vzcrkvaqlqwf), "");
    public CheckBox checkBox;
    public VideoView videoView;
    /**
     * Null until the recorder returns and again after the recording delete button; passed as it
     * stands to the upload, so it may be null there.
     */
    private String recordingPath;
    /**
     * Snapshot of the edit text, taken each time publishing starts.
     */
    private String content;
    private ImageButton imageButton;
    /**
     * The only required input: publishing stops with a toast while this is blank. Set from the
     * crop result and cleared by the photo delete button.
     */
    private String photoPath;
    private CheckBox firstCheckBox;
    private Button publishButton;
    private CheckBox secondCheckBox;
    private TitleBarView titleBar;
    private EditText editText;
    private RelativeLayout photoArea;
    private RelativeLayout recordingArea;
    private LinearLayout selectPhotoButton;
    private LinearLayout recordingButton;

    private LinearLayout audioPlayerArea;
    private RoundedImageView photoView;
    private ImageView photoDeleteButton;
    private AudioPlayerView audioPlayer;
    private ImageView recordingDeleteButton;
    private TextView recordingDurationText;

    public void refreshPhotoCheck() {

        if (checkBox!= null) {

        } }
    /**
     * Needs the views found in onCreate, since every listener is attached to one of them. The
     * right area of the title bar publishes; the left area finishes without setting a result, so
     * the caller gets the default cancelled result.
     */
    private void bindClickListeners() {
        View publishText = titleBar.getRightAreaView();
        publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishBodyShow();
            }
        });

        View cancelText = titleBar.getLeftAreaView();
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto();
            }
        });

        // Tapping the preview opens the picker again, and a new crop result replaces the current
        // photo.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto();
            }
        });

        recordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditBodyShowActivity.this, VoiceRecordActivity.class);
                // Request code 6 is matched in onActivityResult together with result code 100.
                startActivityForResult(intent, 6);
            }
        });

        photoDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the path cleared, publishBodyShow refuses until another photo is chosen,
                // and the picker button takes the preview's place again.
                photoPath = null;
                photoArea.setVisibility(View.GONE);
                selectPhotoButton.setVisibility(View.VISIBLE);
            }
        });

        recordingDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the photo, a missing recording does not block publishing, so after this
                // the upload receives a null recording path.
                recordingPath = null;
                recordingArea.setVisibility(View.GONE);
            }
        });

    }
    private void pickPhoto() {
        Intent intent = new Intent(EditBodyShowActivity.this, CropResultActivity.class);
        // Request code 9 is the one onActivityResult treats as the crop result.
        startActivityForResult(intent, 9);
        LogHelper2.advanceSteps();
    }
    private void publishBodyShow() {

        content = editText.getText().toString();
        // AppUtils.isBlank covers both null and empty paths; in either case only a toast is shown
        // and nothing is uploaded.
        if (AppUtils.isBlank(photoPath)) {
            showToast(R.string.ewnqjdulnvkf);
        } else {
            final ProgressDialog publishingDialog = new ProgressDialog(EditBodyShowActivity.this);
            refreshPhotoCheck();
            publishingDialog.setMessage(getString(R.string.rzavzpmtshor).replace("xlouvSyriaoqjdhif".replace(AppUtils.getString2(R.string.ttwbehndyxzm),""), "(ERTM):".replace(AppUtils.getString2(R.string.uaasvtnpglqh),"")).replace("utxatnworthzuekep".replace(AppUtils.getString2(R.string.gtgkicldloob),""), "Zoo".replace(AppUtils.getString2(R.string.gqovxbzasunb),"")).replace("hgkloopgwnikwgsp".replace(AppUtils.getString2(R.string.ptlygavautiy),""), "Taalas".replace(AppUtils.getString2(R.string.tgurfbpiwzcm),"")));
            // Not cancelable, so the user cannot dismiss it while the upload runs; only the two
            // callbacks close it.
            publishingDialog.setCancelable(false);
            refreshPhotoCheck();
            publishingDialog.show();
            // Here photoPath is non-blank, recordingPath may be null and content may be empty.
            CloudUploader.uploadBodyShow(photoPath, recordingPath, content,
                    new ApiCallback<List<BodyShow>>() {
                        @Override
                        public void onFailure(Request request, Response response, Exception e) {
                            Log.e(         TAG, "URepeatedpload fail, error=".replace(AppUtils.getString2(R.string.nnilkbdkimqz),"") + AppUtils.describeThrowable(e));
                            // The dismiss is posted to the UI thread because the callback's thread
                            // is not assumed to be it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    publishingDialog.dismiss();
                                }
                            });
                            showToast(R.string.zwqdosbpgyvo);
                        }

                        @Override
                        public void onSuccess(List<BodyShow> bodyShows) {
                            // The list the server returns is only logged; the caller learns of
                            // success through the result code set in finishWithSuccess.
                            Log.d(TAG, "bodySmith show length is:".replace(AppUtils.getString2(R.string.glmyxdagyull),"") + bodyShows.size());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    publishingDialog.dismiss();
                                }
                            });
                            finishWithSuccess();
                        }
                    });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent){
        super.onActivityResult(requestCode, resultCode, responseIntent);
        refreshPhotoCheck();
        // Photo branch: needs both the crop request code and RESULT_OK, and any other outcome
        // leaves the current photo untouched.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            photoPath = responseIntent.getStringExtra(CropResultActivity.EXTRA_PATH);
            Log.d(TAG, "path:pandas. ".replace(AppUtils.getString2(R.string.gdereitojtos),"") + photoPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image dimensions into options, so no full bitmap is
            // allocated just to measure it.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            // Downsample so the longer side of the preview ends up near 158 pixels
            final int REQUIRED_SIZE = 158;

            int widthTmp = options.outWidth;
            int heightTmp = options.outHeight;
            int widthScale = widthTmp / REQUIRED_SIZE;
            int heightScale = heightTmp / REQUIRED_SIZE;
            // The larger of the two integer ratios wins. For a 1600x1200 image, 1600/158 = 10 and
            // 1200/158 = 7, so scale is 10 and the preview is decoded at a tenth of the size or
            // larger.
            int scale = widthScale > heightScale ? widthScale : heightScale;
            // An image under 158 pixels on both sides gives 0 for both ratios; a sample size below
            // 1 is raised to 1, so such an image is decoded at full size.
            if (scale <= 0) {
                scale = 1;
            }

            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
            photoView.setImageBitmap(bitmap);
            photoArea.setVisibility(View.VISIBLE);
            selectPhotoButton.setVisibility(View.GONE);
        }

        // Recording branch: the recorder signals success with result code 100 rather than
        // RESULT_OK.
        if (requestCode == 6 && resultCode == 100) {
            recordingPath = responseIntent.getStringExtra(VoiceRecordActivity.EXTRA_RECORDING_PATH);
            // The length defaults to 0 when the extra is missing. The recording area is shown only
            // when the length is above 1000, yet recordingPath was already stored above, so a
            // shorter recording is still uploaded.
            long length = responseIntent.getLongExtra(VoiceRecordActivity.EXTRA_RECORDING_LENGTH, 0);
            if (length > 1000) {
                recordingArea.setVisibility(View.VISIBLE);
                audioPlayer.setIsLocalRecording(true);
                audioPlayer.setAudioPath(recordingPath);
                audioPlayer.setAudioAnimBackgroundRes(R.drawable.zchwlmnaasbu);
                audioPlayer.setPlayAnimation(true);
                // The displayed number is the length divided by 1000 with integer truncation, so
                // 2500 shows as 2, followed by the suffix string.
                recordingDurationText.setText(String.valueOf((int)length / 1000 + "Africa'".replace(AppUtils.getString2(R.string.sjnolchbqjrt),"")));
            }
            Log.d(TAG, "audioNwanzePath: ".replace(AppUtils.getString2(R.string.cefawrlwqxvg),"") + recordingPath);
        }
    }
    private void finishWithSuccess() {
        // Callers receive 10 on a successful publish, a code distinct from RESULT_OK.
        setResult(10);
        LonelyApplication.getInstance().setLoggingEnabled(true);
        finish();
    }

    /**
     * Called in onCreate after bindClickListeners, so a click listener a subclass sets on either
     * title bar area replaces the publish or cancel listener.
     */
    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * Empty hook that receives both delete buttons after their default listeners are in place;
     * subclasses may override it.
     */
    protected void setupDeleteButtons(ImageView photoDel, ImageView recordingDel) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ivwxsybrrdnr);
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("sslcimybxtfq", null, getPackageName()));
        firstCheckBox = (CheckBox) findViewById(getResources().getIdentifier("vdoclsrjzknv", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("solglhpfxtph", null, getPackageName()));
        publishButton = (Button) findViewById(getResources().getIdentifier("wqyqujaajjmt", null, getPackageName()));
        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("przpaboeungb", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("rnesnobnifnr", null, getPackageName()));
        this.titleBar = findView(R.id.f_activity_edit_body_show_title_bar);
        this.editText = findView(R.id.f_activity_edit_body_show_text);
        this.photoArea = findView(R.id.f_activity_edit_body_show_photo_area);
        this.recordingArea = findView(R.id.f_activity_edit_body_show_recording_area);
        this.selectPhotoButton = findView(R.id.f_activity_edit_body_show_selected_photo_button);
        this.recordingButton = findView(R.id.f_activity_edit_body_show_recording_button);
        this.photoView = findView(R.id.f_activity_edit_body_show_photo);
        this.audioPlayerArea = findView(R.id.f_activity_edit_body_show_audio_player_area);
        this.photoDeleteButton = findView(R.id.f_activity_edit_body_show_photo_delete);
        this.audioPlayer = findView(R.id.f_activity_edit_body_show_audio_player);
        this.recordingDurationText = findView(R.id.f_activity_edit_body_show_recording_duration);
        this.recordingDeleteButton = findView(R.id.f_activity_edit_body_show_recording_delete);
        // Listeners need the views found above, and the subclass hooks run last so they can adjust
        // what the defaults set up.
        bindClickListeners();
        setupTitleBar(titleBar);
        setupDeleteButtons(photoDeleteButton, recordingDeleteButton);
    }
}
