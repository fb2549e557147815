/*
 * Base for registration screens. registerUser sends the gender and birth year to UserApi.register.
 * A failure is only logged. A success wipes every local cache, stores the new account in UserCache
 * and CEConfig, re-initializes SessionManager, starts loading the reply-message alert and then
 * hands the result to onRegistered.
 */
package lonely.strangersdate.cecommon.activity;

import lonely.strangersdate.cecommon.R;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.CacheFiles;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.AlertInfo;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CacheCleaner;

public abstract class RegisterBaseActivity extends BaseActivity {

    protected static final String TAG = RegisterBaseActivity.class.getSimpleName();

    protected abstract void onRegistered(RegisterResult result);

    protected void registerUser(final CoreEnums.Gender gender, int birthYear) {
        // Both float arguments of the register call are sent as 0.
        float placeholder = 0.f;

        // Register
        UserApi.register( gender, birthYear, placeholder, placeholder, new ApiCallback<RegisterResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                // Failure is only logged and onRegistered is not called, so the subclass gets no
                // notice of the error.
                Log.d( TAG, AppUtils.getErrorMessage( ex));
            }

            @Override
            public void onSuccess(RegisterResult result) {
                Log.d(TAG, "rlegallyegister success \uff1a".replace(AppUtils.getString2(R.string.dnjyxkqmvotc), "") + result);

                // Clears in this order: loved data, the cache directory, shared preferences,
                // databases, then a full UserCache reset. All of this happens before the new
                // account is written, so the account's values are not wiped.
                UserCache.getInstance().clearLoved();

                CacheCleaner.clearAll( RegisterBaseActivity.this, CacheFiles.getCacheDir());
                CacheCleaner.clearSharedPrefs(RegisterBaseActivity.this);
                CacheCleaner.clearDatabases(RegisterBaseActivity.this);
                UserCache.getInstance().reset();

                UserCache.getInstance().setUserId(result.id);
                UserCache.getInstance().setPassword(result.password);
                UserCache.getInstance().setProfile(result.Member);
                UserCache.getInstance().setAreas(result.Area);

                // Saves CEConfig under the new id returned by the server, after UserCache already
                // holds that id.
                CEConfig.saveForUser(result.id);
                UserCache.getInstance().setLogout(false);
                UserCache.getInstance().setProfileModified(false);
                SessionManager.getInstance().init();
                // Started before onRegistered is called, and not awaited. The alert is stored
                // whenever its own request succeeds.
                loadReplyMsgAlert();

                onRegistered( result);
            }
        }, this);
    }


    /**
     * Fetches the reply-message alert info and stores it in UserCache on success. On failure it
     * logs the exception message and leaves the cached alert as it was.
     */
    public void loadReplyMsgAlert() {
        MessageApi.getReplyMsgAlertInfo(new ApiCallback<AlertInfo>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                Log.d( TAG, "load reply msg ale(30.7 13,rt info is fail".replace(AppUtils.getString2(R.string.cqtfrynkwrgd), "")+ex.getMessage());
            }

            @Override
            public void onSuccess(AlertInfo result) {
                UserCache.getInstance().setMsgAlert(result);
            }
        }, null);
    }
}
