/*
 * Sets up the main screen. onCreate inflates the layout and resolves ten views into fields, then
 * runs five helper steps and starts three server requests. The helpers read those fields, so each
 * findViewById must finish before showBanner is called, or a helper throws NullPointerException.
 * The helpers also trigger static refreshes in Pair, BillingApi and MessageBarConfig. Each request
 * updates its own group of views on success and ignores failure. The three run independently, so
 * their effects can land in any order.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.messagebar.config.MessageBarConfig;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.BillingApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.Pair;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.vnvbrkik.R;

public class MainScreenActivity extends BaseActivity {

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private RelativeLayout overlayLayout;
    private RelativeLayout bannerLayout;
    private LinearLayout detailLayout;
    private RelativeLayout backgroundLayout;
    private LinearLayout sideLayout;
    private View dividerView;
    private ImageView logoImage;

    /**
     * Fires a hover change on the banner; it needs bannerLayout to have been assigned in onCreate.
     */
    public void showBanner() {
        bannerLayout.onHoverChanged(true);
    }

    /**
     * invalidate only schedules a redraw, so the content panel's new look shows on the next frame,
     * not at once.
     */
    public void initContent() {
        headerLayout.onHoverChanged(true);
        overlayLayout.setActivated(false);
        Pair.refreshSeeds();
        contentLayout.invalidate();
    }

    /**
     * A static call into BillingApi; it touches no view, so it could run before the lookups, but
     * it is kept in the helper sequence.
     */
    public void loadData() {
        BillingApi.refreshBillingSeed();
    }

    /**
     * performClick runs any click listener set on the view and returns whether one ran; both
     * return values are dropped here.
     */
    public void simulateClicks() {
        logoImage.performClick();
        MessageBarConfig.refreshConfig();
        headerLayout.performClick();
    }

    public void styleViews() {
        // styleViews runs after initContent, so the overlay is made visible after its activated
        // state was cleared.
        overlayLayout.setVisibility(View.VISIBLE);
        dividerView.onHoverChanged(true);
        // setLeft moves the side panel's left edge in pixels, and the parent's next layout pass
        // sets it again.
        sideLayout.setLeft(70);
        // As an ARGB int, 25 has alpha 0, so the background becomes transparent.
        backgroundLayout.setBackgroundColor(25);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_screen);

        headerLayout = (LinearLayout) findViewById(R.id.main_header_layout);
        footerLayout = (LinearLayout) findViewById(R.id.main_footer_layout);
        contentLayout = (LinearLayout) findViewById(R.id.main_content_layout);
        overlayLayout = (RelativeLayout) findViewById(R.id.main_overlay_layout);
        bannerLayout = (RelativeLayout) findViewById(R.id.main_banner_layout);
        detailLayout = (LinearLayout) findViewById(R.id.main_detail_layout);
        backgroundLayout = (RelativeLayout) findViewById(R.id.main_background_layout);
        sideLayout = (LinearLayout) findViewById(R.id.main_side_layout);
        dividerView = findViewById(R.id.main_divider_view);
        logoImage = (ImageView) findViewById(R.id.main_logo_image);

        // The helpers run in this order: banner, content, billing refresh, simulated clicks, then
        // styling.
        showBanner();
        initContent();
        loadData();
        simulateClicks();
        styleViews();

        // The first invitePrivatePhoto success hides the header but keeps its space, since
        // INVISIBLE views still take part in layout, unlike GONE.
        UserApi.invitePrivatePhoto(91L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse response) {
                headerLayout.setVisibility(View.INVISIBLE);
                UiUtils.refreshState();
                // An alpha of 0.16 leaves the divider mostly transparent.
                dividerView.setAlpha(0.16f);
                logoImage.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);

        // Same call with another id; its success clears the side panel's state, moves focus to the
        // detail panel and redraws the footer.
        UserApi.invitePrivatePhoto(75L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse response) {
                sideLayout.setActivated(false);
                sideLayout.onHoverChanged(false);
                detailLayout.requestFocus();
                footerLayout.invalidate();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);

        // Setting VISIBLE twice has the same effect as setting it once: the footer ends visible
        // and the list contents are not read.
        UserApi.getPagedList(17, new ApiCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result) {
                footerLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
