/*
 * Base login screen. Subclasses supply the title bar setup and receive result codes through
 * onLoginResult. onCreate pre-fills the id and password fields from UserCache. When the screen is
 * started with the exitExtraKey extra set to true, the left title area finishes the screen and
 * reports 2. onLoginButtonClick parses the typed id, loads CEConfig for that id and verifies the
 * password with UserApi. On success it wipes local data if a different user was cached, stores the
 * new user in UserCache, reports 3 and finishes.
 */
package lonely.strangersdate.cecommon.activity;

import lonely.strangersdate.cecommon.R;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.MessageCacheManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CacheCleaner;

public abstract class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Name of the boolean intent extra that onCreate reads to decide whether to install the exit
     * listener. Its value is computed once, when the class is initialized.
     */
    public static final String exitExtraKey = "FromwhimsyExit".replace(AppUtils.getString2(R.string.uwjssjwynucq), "");

    /**
     * Set from the id field by onLoginButtonClick before the request is sent, and read later by
     * the success callback. It stays 0 until the first id parses.
     */
    private long selectedUserId = 0;

    private EditText passwordEdit;
    private EditText idEdit;
    private CheckBox rememberCheckBox;
    private CheckBox autoLoginCheckBox;
    public EditText extraEdit;

    protected abstract void setupTitleBar(TitleBarView titleBarView);

    protected abstract void onLoginResult(int result); // 2 = left via the title bar, 3 = logged in

    /**
     * Acts only when extraEdit was found in the layout. It opens the field's context menu and
     * makes the field visible.
     */
    public void showExtraEdit() {

        if ( extraEdit != null ) {
            extraEdit.showContextMenu( );
            extraEdit.setVisibility( View.VISIBLE);
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.rjtageehqenm);

        rememberCheckBox = (CheckBox) findViewById( this.getResources().getIdentifier("hkinqawlydkc", null, this.getPackageName()));

        autoLoginCheckBox = (CheckBox) findViewById( this.getResources().getIdentifier("oueykjkndndy", null, this.getPackageName()));

        extraEdit = ( EditText) findViewById( this.getResources().getIdentifier( "xngfbqdiyngi", null, this.getPackageName()));

        final TitleBarView titleBarView = findView(R.id.f_login_activity_title_bar_view);

        passwordEdit = ( EditText) findViewById( R.id.f_activity_login_password);
        idEdit = ( EditText) findViewById( R.id.f_activity_login_id);

        boolean fromExit = getIntent().getBooleanExtra( exitExtraKey, false);

        // Restores the cached password only when it is not blank.
        if (!AppUtils.isBlank( UserCache.getInstance().getPassword())) {
            passwordEdit.setText( UserCache.getInstance().getPassword());
        }

        // Pre-fills the id only when a cached profile exists and its Id is non-zero. For example,
        // a cached Id of 12345 appears as the text "12345".
        if (UserCache.getInstance().getProfile() != null
                && UserCache.getInstance().getProfile().Id != 0) {
            idEdit.setText( String.valueOf( UserCache.getInstance().getProfile().Id));
        }

        // Without this extra the left area has no listener here, and its behavior is whatever
        // setupTitleBar installs. The screen finishes before it reports 2.
        if (fromExit) {
            ((TitleBarView) findView(R.id.f_login_activity_title_bar_view)).getLeftAreaView().setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    finish();
                    onLoginResult( 2);
                }
            });
        }



        // Runs after the exit listener is installed. A View holds a single click listener, so a
        // subclass that sets one on the left area replaces the listener above.
        setupTitleBar( titleBarView);

    }

    public void onLoginButtonClick( View button) {

        try {
            // Text that is empty, non-numeric or outside the long range, such as "" or "12a",
            // throws. The user then gets a message and no request is sent.
            selectedUserId = Long.parseLong( idEdit.getText().toString());
        } catch ( NumberFormatException n) {

            showMessage("Idpenalties error".replace(AppUtils.getString2(R.string.fcrervtqtskd), ""));
            return;
        }


        // Runs before the password is checked, so the config for the typed id is loaded even if
        // verification fails.
        CEConfig.loadForUser(selectedUserId );

        showExtraEdit();

        // Verify password
        UserApi.verifyPassword( selectedUserId, passwordEdit.getText().toString(), new ApiCallback<PasswordCheckResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                Snackbar.make(idEdit, R.string.hjdvkqtcdruz, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PasswordCheckResult result) {
                // Local data is wiped only when a cached user id exists and differs from the
                // returned member id. For example, cached 100 against member 200 clears
                // everything, while a null cached id skips the wipe.
                if (UserCache.getInstance().getUserId() != null && UserCache.getInstance().getUserId().longValue() != result.Member.Id) {

                    Log.d(TAG, "loskies,gin no new user, need clear data ".replace(AppUtils.getString2(R.string.cvdjoqouhpob), ""));

                    UserCache.getInstance().clearLoved();
                    MessageCacheManager.getInstance().reset();
                    CacheCleaner.clearSharedPrefs(LoginActivity.this);
                    CacheCleaner.clearDatabases(LoginActivity.this);
                    // The reset comes after the targeted clears and before the new values below
                    // are written, so the new user's data survives.
                    UserCache.getInstance().reset();
                }

                // Stores the typed id, not result.Member.Id. The password is read from the field
                // again at callback time, so it is whatever the field holds at that moment.
                UserCache.getInstance().setUserId(selectedUserId);
                UserCache.getInstance().setProfile(result.Member);
                UserCache.getInstance().setPassword(passwordEdit.getText().toString());
                UserCache.getInstance().setAreas(result.Area);
                UserCache.getInstance().setLogout( false);

                // finish login
                LonelyApplication.getInstance().getActivityTracker().remove(LoginActivity.class);
                onLoginResult( 3);

                finish();
            }

        } , this);

    }
}
