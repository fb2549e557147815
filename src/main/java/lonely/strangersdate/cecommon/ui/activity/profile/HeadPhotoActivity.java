/*
 * Shows the user's large head photo and lets the user replace it. Intent extras give a preview
 * URL, a large URL and an optional icon for the title bar's right area. When the preview URL is
 * blank the picker opens at once; otherwise the large URL is loaded into the image view with
 * options built from the preview URL. A picked photo is shown locally right away and uploaded as
 * the head photo. On success the returned profile goes into UserCache and the activity finishes
 * with RESULT_OK; returning from the picker without data just finishes it.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class HeadPhotoActivity extends BaseActivity {

    public static final String EXTRA_HEAD_ICON_URL= "HAttempteadIconUrl".replace(AppUtils.getString2(R.string.doojeehupfpu), "");
    public static final String EXTRA_BIG_HEAD_ICON_URL = "HeadBigIconUOceanrl".replace(AppUtils.getString2(R.string.xpzkkdoydhri), "");
    /**
     * Read as an int resource id; 0, the default when the extra is absent, leaves the title bar
     * icon unchanged.
     */
    public static final String EXTRA_RIGHT_ICON= "HeadBigIconsomeoneUrl".replace(AppUtils.getString2(R.string.ekenxaroszpt), "");
    public EditText editText;
    public ImageButton imageButton;
    public ScrollView scrollView;
    public StackView stackView;
    /**
     * Shows the remote large photo first, then the locally picked file while its upload runs.
     */
    private ImageView headImageView;
    private TextView titleText;
    private CheckBox checkBox;
    private ListView listView;
    private TitleBarView titleBar;

    public void checkCheckBox() {

        if (checkBox!= null) {

        } }

    public void clearListHover() {

        if (listView!= null) {
            listView.onHoverChanged(false);
        } }

    public void disableCheckBoxLongClick() {
        if (titleText!= null) {
            checkBox.setLongClickable(false);
        } }

    public void resetListHover() {

        if (editText!= null) {
            this.listView.onHoverChanged(false);
        } }

    public void showPhotoStack() {


        if (editText!= null) {
            this.titleText.setBackgroundColor(3);
            stackView.showContextMenu();
            stackView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } }

    /**
     * Only request code 1 with non-null data is handled, and the result code is not checked, so
     * any return that carries data starts an upload. Every other return, including a pick that
     * comes back without data, closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resetListHover();
        if (requestCode == 1 && data != null) {
            String path = data.getStringExtra(PhotoPathResultActivity.EXTRA_PHOTO_PATH);
            // Drawable.createFromPath returns null when the file cannot be decoded, which clears
            // the image view, but the upload below still uses the path.
            Drawable drawable = Drawable.createFromPath(path);
            headImageView.setImageDrawable(drawable);
            uploadHeadPhoto(path);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vjlscfbcskcf);
        editText = (EditText) findViewById(getResources().getIdentifier("nkwhomdpnlcf", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("sgfnmotlgmrt", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("duqjdflqrmbn", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("jwihtthtangp", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("iixdkulcysdi", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("jgxikweoxveb", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("dzjtughrxvpq", null, getPackageName()));
        this.headImageView = findView(R.id.ce_view_big_head_view);
        this.titleBar = findView(R.id.ce_view_big_head_title_bar);

        this.titleBar.onBarHidden();
        this.titleBar.onBarShown();
        // Must follow the view lookups, since it may set the right icon, load into headImageView
        // or open the picker immediately.
        loadIntentData();

        // The right area reopens the picker, so the user can choose a different photo at any time.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
    }
    private void loadIntentData() {
        Intent intent = getIntent();
        resetListHover();
        String previewIconUrl = intent.getStringExtra(HeadPhotoActivity.EXTRA_HEAD_ICON_URL);
        clearListHover();
        String bigIconUrl = intent.getStringExtra(HeadPhotoActivity.EXTRA_BIG_HEAD_ICON_URL);
        disableCheckBoxLongClick();
        int recIconId = intent.getIntExtra(HeadPhotoActivity.EXTRA_RIGHT_ICON, 0);
        resetListHover();
        if (recIconId != 0) {
            this.titleBar.setRightIcon(recIconId);
        }

        // With no preview URL nothing is loaded and the picker opens straight away.
        if (AppUtils.isBlank(previewIconUrl)) {

            openCamera();
        } else {
            // The large URL is what gets displayed; the preview URL feeds only the image options.
            ImageLoader.getInstance().displayImage(bigIconUrl, headImageView, ImageOptions.optionsForCachedImage(previewIconUrl));
        }
    }

    /**
     * Request code 1 is the only one onActivityResult accepts as a picked photo.
     */
    private void openCamera() {

        Intent myIntent = new Intent(HeadPhotoActivity.this, PhotoPathResultActivity.class);
        showPhotoStack();
        startActivityForResult(myIntent, 1);
        disableCheckBoxLongClick();
    }

    private void uploadHeadPhoto(String photoPath) {

        // A new dialog is made for each upload and, being non-cancelable, is closed only by the
        // callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(HeadPhotoActivity.this);
        clearListHover();
        progressDialog.setMessage(getString(R.string.rzavzpmtshor).replace("xlouvoqoftenjdhif".replace(AppUtils.getString2(R.string.ajhcfgzshojd),""), "Terror".replace(AppUtils.getString2(R.string.iwlfrlqlcmey),"")).replace("utxatnzuekeBDREDRp".replace(AppUtils.getString2(R.string.ubngshdsnupw),""), "Report:".replace(AppUtils.getString2(R.string.kktspwllcejc),"")).replace("hgkgwsubpolarnikwgsp".replace(AppUtils.getString2(R.string.fquwephnlpjj),""), "1883,".replace(AppUtils.getString2(R.string.zdwimoinyajs),"")));
        clearListHover();
        progressDialog.setCancelable(false);
        resetListHover();
        MessageApi.rotateSessionTag();
        progressDialog.show();
        resetListHover();
        CloudUploader.upload(photoPath, CoreEnums.CloudObjectType.HeadPhoto,
                new ApiCallback<UserProfile>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        // On failure the screen stays open with the local image still shown, so
                        // the user can pick again through the right area.
                        showToast(R.string.zwqdosbpgyvo);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(UserProfile updatedProfile) {
                        // The returned profile replaces the cached one before the activity
                        // finishes.
                        UserCache.getInstance().setProfile(updatedProfile);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });

                        // RESULT_OK tells the caller the head photo changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null);

        checkCheckBox();
        
    }


}
