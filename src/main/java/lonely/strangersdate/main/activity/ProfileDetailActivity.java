/*
 * Shows a profile screen from the shared activity_profile layout. It resolves seven views and runs
 * initViews, which moves the title and simulates a long click on the action panel. It then
 * requests a paged list with a fixed argument. A successful reply sets the avatar background and
 * redraws the submit button and main panel without reading the list. Errors are ignored.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class ProfileDetailActivity extends BaseActivity {

    private RelativeLayout mainLayout;
    private TextView titleText;
    private LinearLayout infoLayout;
    private RelativeLayout actionLayout;
    private Button submitButton;
    private ImageView avatarImage;
    private LinearLayout footerLayout;

    public void initViews() {
        // setLeft moves the title's left edge in pixels, and the parent's next layout pass sets it
        // again.
        titleText.setLeft(19);
        // performLongClick calls any long-click listener on the action panel directly and may show
        // a context menu if none consumes it.
        actionLayout.performLongClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ProfileEditActivity inflates the same layout with the same ids, so changing an id here
        // means changing it in both classes.
        setContentView(R.layout.activity_profile);

        mainLayout = (RelativeLayout) findViewById(R.id.profile_main_layout);
        titleText = (TextView) findViewById(R.id.profile_title_text);
        infoLayout = (LinearLayout) findViewById(R.id.profile_info_layout);
        actionLayout = (RelativeLayout) findViewById(R.id.profile_action_layout);
        submitButton = (Button) findViewById(R.id.profile_submit_button);
        avatarImage = (ImageView) findViewById(R.id.profile_avatar_image);
        footerLayout = (LinearLayout) findViewById(R.id.profile_footer_layout);

        // initViews reads titleText and actionLayout, so it must run after the lookups above.
        initViews();

        UserApi.getPagedList(44, new ApiCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result) {
                // As an ARGB int, 14 has alpha 0, so the avatar background becomes transparent.
                avatarImage.setBackgroundColor(14);
                submitButton.invalidate();
                mainLayout.invalidate();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
