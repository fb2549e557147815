/*
 * Binds a root layout and an icon, then gives them fixed left offsets and an animate call. It then
 * starts three server requests in a row without waiting for any of them. Two success callbacks
 * act. One sends a hover change to the root layout, refreshes AudioDuration and makes the icon
 * visible; the other calls animate on the icon. Every failure is ignored.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AudioDuration;
import lonely.strangersdate.vnvbrkik.R;

public class SplashActivity extends BaseActivity {

    private RelativeLayout rootLayout;

    private ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zufucateeuju);
        this.rootLayout = (RelativeLayout) findViewById(R.id.bbmernsrduov);
        this.iconView = (ImageView) findViewById(R.id.pssyegdgpilp);
        // animateIcon uses both views, so it must follow the two lookups.
        animateIcon();
        UserApi.invitePrivatePhoto(86L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse content) {
                // These view calls run directly in the callback, without posting to the UI thread.
                SplashActivity.this.rootLayout.onHoverChanged(true);
                AudioDuration.refresh();
                SplashActivity.this.iconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        // Both callbacks are empty, so this request has no effect on the screen whatever it
        // returns.
        UserApi.getInviteNoteBody(98L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse content) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        UserApi.getUserProfile(31L, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile content) {
                SplashActivity.this.iconView.animate();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    /**
     * setLeft sets the left edge directly in pixels, and the parent's next layout pass can replace
     * it. animate() returns the icon's ViewPropertyAnimator, and no property is set on it here.
     */
    public void animateIcon() {
        this.rootLayout.setLeft(17);
        this.iconView.animate();
        this.iconView.setLeft(45);
    }
}
