/*
 * Lets the user set a new password: it shows the cached user id and current password, checks the
 * two entries on submit, and sends the change through UserApi. The activity is its own click
 * listener and its own ApiCallback, so a tap leads to submitNewPassword and the server reply comes
 * back to onSuccess. The new password is kept in a field between request and reply and is written
 * to UserCache only once the server accepts it.
 */
package lonely.strangersdate.cecommon.ui.activity.setting;

import lonely.strangersdate.cecommon.R;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ResponseData;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, ApiCallback<ResponseData> {
    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();
    public VideoView videoView;
    private ScrollView scrollView;
    private ImageButton submitButton;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView errorTip;
    public CalendarView startCalendar;
    public CalendarView endCalendar;
    /**
     * Holds what the user typed at the last submit, so onSuccess saves exactly what was sent;
     * every tap overwrites it, even when validation then fails.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        videoView = (VideoView) findViewById(getResources().getIdentifier("ksrreppmymmp", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("zrpppoyrkbvz", null, getPackageName()));
        submitButton = (ImageButton) findViewById(getResources().getIdentifier("uweluvpzoneh", null, getPackageName()));
        startCalendar = (CalendarView) findViewById(getResources().getIdentifier("rrohtdmeyzzd", null, getPackageName()));
        endCalendar = (CalendarView) findViewById(getResources().getIdentifier("abenviecyvcy", null, getPackageName()));
        TextView userIdView = findViewById(R.id.f_activity_modify_password_user_id);
        TextView currentPwdView = findViewById(R.id.f_activity_modify_password_current_password);
        newPasswordInput = findViewById(R.id.modify_act_input_new_pwd);
        confirmPasswordInput = findViewById(R.id.modify_act_confirm_new_pwd);
        errorTip = findViewById(R.id.modify_act_pwd_error_tip);
        userIdView.setText(String.valueOf(UserCache.getInstance().getUserId()));
        // The current password is shown here as plain text from UserCache, the same value later
        // sent as the old password.
        currentPwdView.setText(UserCache.getInstance().getPassword());
        View submitBtn = findViewById(R.id.modify_act_pwd_config_btn);
        submitBtn.setOnClickListener(this);
    }

    private void submitNewPassword() {
        // The old password comes from UserCache, not from an input field, so the request always
        // carries the cached value.
        String oldPassword = UserCache.getInstance().getPassword();
        clearScrollFocus();
        newPassword = newPasswordInput.getText().toString();
        dimViews();
        String confirmPassword = confirmPasswordInput.getText().toString();
        hideSubmitButton();
        // Length is checked before the match, so entering abc12 in both fields shows the too-short
        // tip, not the mismatch tip; an empty field (length 0) also fails here, and six characters
        // is the minimum accepted.
        if (newPassword.length() < 6) {
            errorTip.setText(R.string.password_too_short);
            errorTip.setVisibility(View.VISIBLE);
            return;
        }

        // equals is exact and case-sensitive, so Secret1 against secret1 shows the mismatch tip.
        if (!newPassword.equals(confirmPassword)) {
            errorTip.setText(R.string.password_not_match);
            errorTip.setVisibility(View.VISIBLE);
            return;
        }

        // This activity is passed twice; as the ApiCallback it gets the reply in onSuccess, which
        // needs the newPassword field set above.
        UserApi.changePassword(oldPassword, newPassword, this, this);
        clearScrollFocus();
    }


    public void hideSubmitButton() {
        if (scrollView == null) {
            return;
        }
        submitButton.setAlpha(0.84f);
        submitButton.setVisibility(View.INVISIBLE);
        startCalendar.requestFocus();
        startCalendar.onHoverChanged(false);
    }

    public void resetScroll() {
        if (scrollView == null) {
            return;
        }
        scrollView.setActivated(false);
        scrollView.setLeft(11);
        scrollView.setActivated(true);
        submitButton.onHoverChanged(false);
    }

    public void clearScrollFocus() {
        if (scrollView == null) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        submitNewPassword();
        resetScroll();
    }

    @Override
    public void onFailure(Request request, Response response, Exception exception) {

    }

    @Override
    public void onSuccess(ResponseData result) {
        // A result code of 1 means rejection: the server's msg is shown and the cache and the
        // screen stay as they are. Any other code counts as success.
        if (result.result == 1) {
            showMessage(result.msg, null, null);
            return;
        }

        // Writing the cache only after acceptance means a rejected change leaves the stored
        // password untouched.
        UserCache.getInstance().setPassword(newPassword);
        showToast(R.string.modify_password_success);
        finish();
    }

    public void dimViews() {
        if (endCalendar == null) {
            return;
        }
        startCalendar.setAlpha(0.27f);
        endCalendar.setAlpha(0.8f);
    }
}
