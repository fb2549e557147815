/*
 * Base activity that, on create, inflates a shared layout, looks up its views by name, asks for a
 * translucent status bar where supported and then checks the stored login. With no stored user id
 * or password, or after logout, it calls onLoginRequired without any network call. Otherwise it
 * loads the per-user config and verifies the password with the server. A reply that carries a
 * member is stored in the user cache and passed on through onMemberLoaded; a failed call or a
 * reply without a member goes to onLoadFailed. Subclasses decide where each outcome leads.
 */
package lonely.strangersdate.cecommon.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;

public abstract class StrangersBaseActivity extends BaseActivity {
    public static final String TAG = StrangersBaseActivity.class.getSimpleName();

    public CalendarView calendarView;
    public Button firstButton;
    public Button secondButton;
    private ImageButton firstImageButton;
    private GridView gridView;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private VideoView videoView;
    private ImageButton secondImageButton;

    protected abstract void onMemberLoaded(boolean batchAlertEnabled);
    public abstract CoreEnums.AppVersion getAppVersion();
    protected abstract void onLoginRequired();
    protected abstract void onLoadFailed();
    public void refreshView(){
        if(firstImageButton!=null){

        }
    }
    /**
     * The app version is set before anything else, so the config load and the server call both run
     * with it in place.
     */
    private void loadMemberInfo() {
        LonelyApplication.getInstance().setAppVersion(getAppVersion());
        refreshView();

        // Any one of the three conditions is enough to send the user to login.
        if (UserCache.getInstance().getUserId() == null || UserCache.getInstance().getPassword() == null || UserCache.getInstance().isLogout()) {
            onLoginRequired();
        } else {
            // The per-user config is loaded before the password check starts, so it is in place
            // whichever callback runs.
            CEConfig.loadForUser(UserCache.getInstance().getUserId());

            UserApi.verifyPassword(UserCache.getInstance().getUserId(), UserCache.getInstance().getPassword(), new ApiCallback<PasswordCheckResult>() {
                @Override
                public void onFailure(Request request, Response response, Exception ex) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(PasswordCheckResult result) {
                    // A null result and a result without a member are handled the same way, so
                    // onMemberLoaded is only reached with a member present.
                    if (result == null || result.Member == null) {
                        onLoadFailed();
                    } else {
                        // The profile and areas are cached before onMemberLoaded, so the subclass
                        // can read them from UserCache there.
                        UserCache.getInstance().setProfile(result.Member);
                        UserCache.getInstance().setAreas(result.Area);
                        // The member's batch greeting flag is handed on as the argument.
                        onMemberLoaded(result.Member.ShowBatchHiAlert);
                    }
                }
            }, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        // All of these views are found by resource name at runtime; any name that does not resolve
        // leaves its field null.
        videoView=(VideoView)findViewById(getResources().getIdentifier("yfohmvazdicj",null,getPackageName()));
        firstCheckBox=(CheckBox)findViewById(getResources().getIdentifier("pnigrxzqtpxt",null,getPackageName()));
        calendarView=(CalendarView)findViewById(getResources().getIdentifier("iedobtvclara",null,getPackageName()));
        firstButton = (Button) findViewById(getResources().getIdentifier("ueggiaylynty", null, getPackageName()));
        secondButton = (Button) findViewById(getResources().getIdentifier("rtkmlrgewwxw", null, getPackageName()));
        firstImageButton = (ImageButton) findViewById(getResources().getIdentifier("gsdndrqccmuv", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("bkvzusagfzin", null, getPackageName()));
        secondCheckBox=(CheckBox)findViewById(getResources().getIdentifier("ynvrrlqobbyq",null,getPackageName()));
        secondImageButton=(ImageButton)findViewById(getResources().getIdentifier("gxspzjfizwuc",null,getPackageName()));

        // The translucent status flag is only applied from KitKat onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Runs last, after every view lookup, so the abstract callbacks can use the fields set
        // above.
        this.loadMemberInfo();
    }
}
