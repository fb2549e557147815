/*
 * Inflates the layout ButtonLayoutActivity uses and binds the same three ids under different field
 * names. It then sends three independent requests: a home user list, a profile view and a user
 * profile. Each success handler only changes hover, activation, focus or context-menu state on
 * those views, none reads the returned data, and all failures are ignored. prepareViews is an
 * empty step between lookup and requests.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class ServerLoadActivity extends BaseActivity {

    private Button submitButton;
    private RelativeLayout contentLayout;
    private RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and ids match ButtonLayoutActivity, so a change to that layout affects both
        // screens.
        setContentView(R.layout.kvmslkwzwdel);
        // The id bound here is topLayout in ButtonLayoutActivity, and the next one is its
        // bottomLayout.
        contentLayout = (RelativeLayout) findViewById(R.id.oajtjumclcpf);
        headerLayout = (RelativeLayout) findViewById(R.id.pxbuczsiwfpq);
        submitButton = (Button) findViewById(R.id.yhzijcoeothz);
        prepareViews();

        // Comes after the lookups because every callback reads these fields.
        initView();
    }

    private void initView() {
        UserApi.getHomeUserList(85,
                new ApiCallback<List<UserProfile>>() {

                    @Override
                    public void onSuccess(List<UserProfile> userProfiles) {
                        headerLayout.onHoverChanged(false);
                        submitButton.onHoverChanged(false);
                        contentLayout.setActivated(false);
                        contentLayout.onHoverChanged(false);
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
        UserApi.viewProfileWithBody(1L,
                new ApiCallback<ProfileDetail>() {

                    @Override
                    public void onSuccess(ProfileDetail body) {
                        headerLayout.showContextMenu();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
        UserApi.getUserProfile(44L,
                new ApiCallback<UserProfile>() {

                    @Override
                    public void onSuccess(UserProfile body) {
                        // requestFocus returns false when the view cannot take focus; that result
                        // is not checked here.
                        contentLayout.requestFocus();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
    }

    public void prepareViews() {
    }
}
