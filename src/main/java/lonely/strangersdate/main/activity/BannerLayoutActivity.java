/*
 * Inflates one layout, binds five views to fields, resets some of their view flags, and then
 * starts two UserApi requests whose success callbacks change those views and call LikeManager and
 * ServerClient. The fields are assigned before either request is started, so the callbacks can
 * reach them. Both failure callbacks are empty, so a failed request leaves the views as
 * resetLayouts set them.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.ServerClient;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.thirdparty.like.LikeManager;
import lonely.strangersdate.vnvbrkik.R;

public class BannerLayoutActivity extends BaseActivity {

    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private RelativeLayout bannerLayout;
    private LinearLayout thirdLayout;
    private LinearLayout fourthLayout;

    /**
     * Clears the activated state on the banner, third and fourth layouts and long-click on the
     * first layout. It dereferences the fields, so it must run after the findViewById block, as
     * onCreate does.
     */
    public void resetLayouts() {
        bannerLayout.setActivated(false);
        thirdLayout.setActivated(false);
        firstLayout.setLongClickable(false);
        fourthLayout.setActivated(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qxwfdwksfcgy);

        firstLayout = (LinearLayout) findViewById(R.id.pixfhaqejzau);
        secondLayout = (LinearLayout) findViewById(R.id.zakbgilgcraz);
        bannerLayout = (RelativeLayout) findViewById(R.id.vsgiqeezcotl);
        thirdLayout = (LinearLayout) findViewById(R.id.cvfsebhczhgm);
        fourthLayout = (LinearLayout) findViewById(R.id.awttukrnfhfe);

        resetLayouts();

        // Requests the profile for id 100 with null as the third argument. On success it sets the
        // banner's minimum height to 24 px, calls LikeManager.update and ServerClient.refresh, and
        // then opens the banner's context menu.
        UserApi.getUserProfile(100L, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile u) {
                bannerLayout.setMinimumHeight(24);
                LikeManager.update();
                ServerClient.refresh();
                bannerLayout.showContextMenu();
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);

        // Started right after the profile request without waiting for it. On success it clears the
        // hover state on the fourth and first layouts.
        UserApi.invitePrivatePhoto(21L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse res) {
                fourthLayout.onHoverChanged(false);
                firstLayout.onHoverChanged(false);
                fourthLayout.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);
    }
}
