/*
 * Builds the welcome screen. onCreate resolves a panel, a title bar and an action button, runs
 * five steps in a fixed order and sends one UserApi.sayHi request. The steps call static helpers
 * in PlayerRegistry, TopMessageBar and DebugLogger, adjust the views and leave the action button
 * hidden. On success the request disables long clicks on the button, simulates one and clears its
 * activated state. Failures are ignored.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.messagebar.TopMessageBar;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.PlayerRegistry;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.DebugLogger;
import lonely.strangersdate.vnvbrkik.R;

public class WelcomeActivity extends BaseActivity {

    private RelativeLayout animatedPanel;
    private RelativeLayout titleBar;
    private Button actionButton;

    public void setupViews() {
        TopMessageBar.updateCounters();
        // animate() only returns the panel's ViewPropertyAnimator, and since no properties are set
        // on it, nothing moves.
        animatedPanel.animate();
        actionButton.setLongClickable(false);
        // Minimum height is in pixels, so 83 is not scaled for screen density.
        titleBar.setMinimumHeight(83);
    }

    public void applyLayout() {
        titleBar.onHoverChanged(false);
        DebugLogger.refreshNoiseC();
        // setLeft moves the panel's left edge in pixels, and the parent's next layout pass sets it
        // again.
        animatedPanel.setLeft(92);
    }

    public void initTracking() {
        PlayerRegistry.bumpCounterH();
    }

    public void prepareContent() {
    }

    public void hideActionButton() {
        // INVISIBLE hides the button but keeps its space in the layout.
        actionButton.setVisibility(View.INVISIBLE);
        titleBar.onHoverChanged(false);
        animatedPanel.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        animatedPanel = (RelativeLayout) findViewById(R.id.welcome_animated_panel);
        titleBar = (RelativeLayout) findViewById(R.id.welcome_title_bar);
        actionButton = (Button) findViewById(R.id.welcome_action_button);

        // initTracking touches no view, but the three steps after it need the lookups above to
        // have run first.
        initTracking();
        setupViews();
        applyLayout();
        hideActionButton();
        prepareContent();

        UserApi.sayHi(61L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse result) {
                actionButton.setLongClickable(false);
                // performLongClick starts the button's long-click handling directly rather than
                // through a touch event.
                actionButton.performLongClick();
                actionButton.setActivated(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
