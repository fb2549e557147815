/*
 * Inflates a status layout and runs six steps in a fixed order on its text, image and container
 * views. They set color, alpha, minimum height, left offsets and hover, long-click and
 * context-menu state, then one profile-view request is sent. The steps overlap on rootLinear's
 * alpha and on statusText's context menu, which is shown twice. Both of the request's handlers are
 * empty, so its result never reaches the screen.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.CacheCleaner;
import lonely.strangersdate.cecommon.utils.DebugLogger;
import lonely.strangersdate.vnvbrkik.R;

public class StatusDisplayActivity extends BaseActivity {

    private LinearLayout rootLinear;
    private ImageView iconImage;
    private RelativeLayout bottomLayout;
    private ImageView sideIcon;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dnbblubbzgsi);

        rootLinear = (LinearLayout) findViewById(R.id.ckpdspzcpbij);
        iconImage = (ImageView) findViewById(R.id.btbijrorzavl);
        bottomLayout = (RelativeLayout) findViewById(R.id.weekquztrulf);
        sideIcon = (ImageView) findViewById(R.id.equxgbvjlvyo);
        statusText = (TextView) findViewById(R.id.siwgcfqvosqa);
        // Order matters here. resizeRootLayout runs after fadeRootLayout, so rootLinear ends at
        // alpha 0.31, not 0.39.
        styleStatusText();
        fadeRootLayout();
        resizeRootLayout();
        emptyHook();
        shiftSideIcon();
        shiftBottomLayout();
        initView();
    }

    public void styleStatusText() {
        statusText.setBackgroundColor(21);
        iconImage.performLongClick();
        statusText.showContextMenu();
        DebugLogger.refreshNoiseF();
    }

    public void fadeRootLayout() {
        statusText.onHoverChanged(true);
        // Alpha runs from 0, fully transparent, to 1, fully opaque.
        rootLinear.setAlpha(0.39F);
        CacheCleaner.logNoiseD();
    }

    public void resizeRootLayout() {
        rootLinear.setMinimumHeight(57);
        // This is the second showContextMenu on statusText during onCreate; styleStatusText sent
        // the first.
        statusText.showContextMenu();
        rootLinear.setAlpha(0.31F);
    }

    public void emptyHook() {

    }

    public void shiftSideIcon() {
        // Turns off long-click on bottomLayout before shiftBottomLayout moves it; short clicks are
        // unaffected.
        bottomLayout.setLongClickable(false);
        rootLinear.onHoverChanged(true);
        // The left edge is set in pixels relative to the parent and can be reset by the next
        // layout pass.
        sideIcon.setLeft(75);
    }

    private void initView() {
        UserApi.viewProfileWithBody(96L,
                new ApiCallback<ProfileDetail>() {

                    @Override
                    public void onSuccess(ProfileDetail body) {

                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
    }

    public void shiftBottomLayout() {
        bottomLayout.setLeft(47);
    }
}
