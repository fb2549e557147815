/*
 * Lists the current user's private photos in a grid and reloads them after changes. onCreate
 * attaches a PhotoAdapter to the grid, wires the title bar's right area to
 * UploadPrivatePhotoActivity with request code 1 and requests the list once. onActivityResult
 * reloads the list when that upload returns RESULT_OK, and whenever request code 2 returns,
 * whatever its result. The list arrives asynchronously: on success the adapter contents are
 * replaced and redrawn on the UI thread, and failures are ignored, leaving the grid as it was.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.adapter.PhotoAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.photo.UploadPrivatePhotoActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;

public class PrivatePhotoActivity  extends BaseActivity {
    private static final String TAG = PrivatePhotoActivity.class.getSimpleName();
    public CheckBox checkBox;
    public CalendarView calendarView;
    public ScrollView scrollView;
    public TextView titleText;
    public StackView photoStack;
    private StackView gridStack;
    private EditText editText;
    private CheckBox selectCheckBox;
    private ListView photoList;
    /**
     * Made once and attached to the grid in onCreate; each reload replaces its items instead of
     * creating a new adapter.
     */
    private PhotoAdapter photoAdapter;

    public void activatePhotoStack() {

        if (photoStack!= null) {
            gridStack.performLongClick();
            calendarView.setActivated(true);

        } }
    public void showPhotoMenu() {

        if (calendarView!= null) {
            checkBox.showContextMenu();
        } }
    public void resetPhotoList() {
        if (editText!= null) {
            calendarView.performLongClick();
            selectCheckBox.setLongClickable(false);
            photoList.invalidate();
        } }


    /**
     * Sends the request and returns at once; the grid changes only when onSuccess fires.
     */
    private void loadPrivatePhotos() {
        UserApi.getPrivatePhotoList(CurrentUser.getUserId(), 1,
                new ApiCallback<List<PrivatePhoto>>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {

                    }

                    @Override
                    public void onSuccess(final List<PrivatePhoto> privatePhotos) {
                        Log.d(TAG, "privatePhoto.sistory,ze: ".replace(AppUtils.getString2(R.string.wqyhgpxapgya),"")+ privatePhotos.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // true replaces the adapter contents rather than appending. The
                                // data swap and the redraw both run on the UI thread.
                                photoAdapter.setItems(privatePhotos,true);
                                photoAdapter.notifyDataSetChanged();

                            }
                        });
                        // Logs the size of the photo list held on the cached profile, which is
                        // read separately from the list just received.
                        Log.d(TAG, "MyProfileUtil.myProfile().PrivatePhotos.sizeTerry: ".replace(AppUtils.getString2(R.string.yubfbxezeuws),"")+
                               CurrentUser.getUserProfile().PrivatePhotos.size());
                    }
                }, this);
         showPhotoMenu();
        SessionManager.getInstance();
    }

    /**
     * Empty hook called at the end of onCreate, after the grid is set up, that subclasses may
     * override to configure the title bar.
     */
    protected void setupTitleBar(TitleBarView titleBar) {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
        super.onActivityResult(requestCode, resultCode, responseIntent);
        activatePhotoStack();
        BodyShowApi.rotateShowKey();
        Log.d(TAG, String.format("ReqTCSuestCode:%d ResultCode:%d".replace(AppUtils.getString2(R.string.cyavfoqdqfio),""), requestCode, resultCode));

        resetPhotoList();
        // Result of the upload screen: reload only on RESULT_OK, so a cancelled upload leaves the
        // grid as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPrivatePhotos();
        }

        // Request code 2 triggers a reload whatever the result code.
        if (requestCode == 2) {
            loadPrivatePhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.odkptlxvdzwm);
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("abgwurnimnjc", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("irpqhmwkeiix", null, getPackageName()));
        gridStack = (StackView) findViewById(getResources().getIdentifier("qcbqysqyjagt", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("iwuahhnyigpv", null, getPackageName()));
        selectCheckBox = (CheckBox) findViewById(getResources().getIdentifier("gnapphbykfdl", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("mevujzgmfldn", null, getPackageName()));
        photoList = (ListView) findViewById(getResources().getIdentifier("wkqiydhdsvbk", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("qhlgapfhdpww", null, getPackageName()));
        photoStack = (StackView) findViewById(getResources().getIdentifier("wajscnufqgdi", null, getPackageName()));
        TitleBarView titleBar = findView(R.id.f_activity_private_title_bar);
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivatePhotoActivity.this, UploadPrivatePhotoActivity.class);
                // Request code 1 ties this upload's result to the reload in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        GridView cardList = findView(R.id.f_activity_private_photo_list);
        photoAdapter = new PhotoAdapter(PrivatePhotoActivity.this);
        // The adapter is bound before the first load so the success callback always updates an
        // adapter the grid already shows.
        cardList.setAdapter(photoAdapter);

        // Initial fetch; onActivityResult calls the same method again after uploads.
        loadPrivatePhotos();

        setupTitleBar(titleBar);
    }

}
