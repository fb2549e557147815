/*
 * Shows a like-status screen. onCreate binds five views from its layout, then runs a fixed series
 * of helpers that switch on LikeManager, set activation, visibility and hover states on those
 * views and start an animation. It then sends two UserApi requests with fixed ids, and only the
 * profile request reacts, clearing hover on the chat area when it succeeds.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.thirdparty.like.LikeManager;
import lonely.strangersdate.cecommon.utils.ValueRotator;
import lonely.strangersdate.vnvbrkik.R;

/**
 * 点赞状态活动
 */
public class LikeStatusActivity extends BaseActivity {

    private TextView likeText;//点赞文字
    private LinearLayout likeArea;
    private LinearLayout chatArea;
    private View divider;
    private RelativeLayout rootLayout;//根布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qhptlkxfbbon);

        // All five views must be bound here before the helper calls below, since each helper
        // dereferences these fields.
        likeText = (TextView) findViewById(R.id.bbxqibaczzpc);
        likeArea = (LinearLayout) findViewById(R.id.ywsczswfowiv);
        chatArea = (LinearLayout) findViewById(R.id.xpqvvtynqthy);
        divider = findViewById(R.id.ccibaspsffsx);
        rootLayout = (RelativeLayout) findViewById(R.id.xdtleztksogn);

        // Every helper runs after binding; enableLike activates likeText only after
        // LikeManager.enable has run.
        enableLike();
        refreshLike();
        setupEmptyState();
        showRootLayout();
        hoverAndAnimate();

        // A failure in either request changes nothing on screen, and the invite request ignores
        // its success body as well.
        UserApi.invitePrivatePhoto(99L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(AudioDownloader.ApiResponse body) {

            }
        }, null);
        UserApi.viewProfileWithBody(97L, new ApiCallback<ProfileDetail>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(ProfileDetail body) {
                chatArea.onHoverChanged(false);
            }
        }, null);
    }

    public void enableLike() {
        LikeManager.enable();
        likeText.setActivated(true);//激活点赞文字
    }

    public void refreshLike() {
        LikeManager.refresh();
    }

    public void setupEmptyState() {
    }

    public void showRootLayout() {
        rootLayout.setVisibility(View.VISIBLE);
        // Fires likeArea's long-click handling in code, so whatever long-click listener it has
        // runs during onCreate.
        likeArea.performLongClick();//执行长按
        divider.setActivated(true);
    }

    public void hoverAndAnimate() {//悬停和动画
        likeText.onHoverChanged(false);
        ValueRotator.rotateMarkers();
        chatArea.animate();
    }
}
