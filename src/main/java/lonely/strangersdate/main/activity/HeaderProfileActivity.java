/*
 * Binds four views, gives them an initial hover and activated state, and then starts three UserApi
 * requests whose success handlers adjust the avatar and the title. initState and hideHeader
 * dereference the fields, so they run only after the findViewById calls. The three requests are
 * started one after another without waiting on each other. Their failure handlers are empty, so a
 * failed request changes nothing.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.vnvbrkik.R;

public class HeaderProfileActivity extends BaseActivity {

    private LinearLayout headerLayout;
    private TextView titleText;
    private LinearLayout footerLayout;
    private ImageView avatarImage;

    /**
     * Clears hover on the header and the avatar and marks the title as activated.
     */
    public void initState() {
        headerLayout.onHoverChanged(false);
        avatarImage.onHoverChanged(false);
        titleText.setActivated(true);
    }

    /**
     * Called right after initState, so the header stays in the non-hovered state that initState
     * already gave it.
     */
    public void hideHeader() {
        headerLayout.onHoverChanged(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jksbscdftkev);

        headerLayout = (LinearLayout) findViewById(R.id.xxuuisyooulo);
        titleText = (TextView) findViewById(R.id.mqmngsonapsu);
        footerLayout = (LinearLayout) findViewById(R.id.nqlteycjwpku);
        avatarImage = (ImageView) findViewById(R.id.nlhxatecrref);

        initState();
        hideHeader();

        // Loads the profile detail for id 20. On success it activates the avatar and calls
        // AppUtils.rotateSeed.
        UserApi.viewProfileWithBody(20L, new ApiCallback<ProfileDetail>() {
            @Override
            public void onSuccess(ProfileDetail p) {
                avatarImage.setActivated(true);
                AppUtils.rotateSeed();
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);

        // On success, setLeft(4) places the avatar's left edge 4 px into its parent. The next
        // layout pass recomputes that edge.
        UserApi.getUserProfile(72L, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile u) {
                avatarImage.setLeft(4);
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);

        // Follows the same pattern for id 29, placing the title's left edge at 33 px until the
        // next layout pass.
        UserApi.getUserProfile(29L, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile u) {
                titleText.setLeft(33);
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);
    }
}
