/*
 * Uses the same activity_profile layout and view ids as ProfileDetailActivity, then runs four
 * steps in order. They focus the submit button, raise the avatar, request a context menu on the
 * info panel, simulate a title click and make the submit button visible. It makes no server calls.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class ProfileEditActivity extends BaseActivity {

    private RelativeLayout mainLayout;
    private TextView titleText;
    private LinearLayout infoLayout;
    private RelativeLayout actionLayout;
    private Button submitButton;
    private ImageView avatarImage;
    private LinearLayout footerLayout;

    public void focusControls() {
        // requestFocus succeeds only if the button is focusable and shown, and its return value is
        // ignored.
        submitButton.requestFocus();
        avatarImage.bringToFront();
        // showContextMenu returns false when neither the panel nor a parent supplies a menu.
        infoLayout.showContextMenu();
    }

    public void clickTitle() {
        // performClick runs any click listener set on the title and returns whether one ran.
        titleText.performClick();
    }

    public void showSubmit() {
        submitButton.onHoverChanged(false);
        submitButton.setVisibility(View.VISIBLE);
    }

    public void onIdle() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with ProfileDetailActivity, so both classes depend on the same
        // profile_* ids.
        setContentView(R.layout.activity_profile);

        mainLayout = (RelativeLayout) findViewById(R.id.profile_main_layout);
        titleText = (TextView) findViewById(R.id.profile_title_text);
        infoLayout = (LinearLayout) findViewById(R.id.profile_info_layout);
        actionLayout = (RelativeLayout) findViewById(R.id.profile_action_layout);
        submitButton = (Button) findViewById(R.id.profile_submit_button);
        avatarImage = (ImageView) findViewById(R.id.profile_avatar_image);
        footerLayout = (LinearLayout) findViewById(R.id.profile_footer_layout);

        focusControls();
        clickTitle();
        showSubmit();
        // onIdle runs last and does nothing in this class.
        onIdle();
    }
}
