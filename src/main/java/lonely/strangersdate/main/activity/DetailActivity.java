/*
 * Builds the detail screen. onCreate inflates the layout and finds three panels, then runs five
 * setup steps in a fixed order. Those steps simulate a long click and hover changes and set size,
 * alpha, color and position. Last, it sends one UserApi.sayHi request. Each step uses the panel
 * fields, so the lookups must come first. On a successful reply the callback simulates a click on
 * the top panel, and failures are ignored.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.LogHelper;
import lonely.strangersdate.vnvbrkik.R;

public class DetailActivity extends BaseActivity {

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout sideLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        topLayout = (RelativeLayout) findViewById(R.id.detail_top_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.detail_bottom_layout);
        sideLayout = (LinearLayout) findViewById(R.id.detail_side_layout);

        // styleViews runs last, so its alpha, color and left offset are applied after the hover
        // changes and z-order change made by the earlier steps.
        initPanels();
        setupListeners();
        layoutViews();
        resetState();
        styleViews();

        // The callback captures topLayout, so that field must already be assigned when the request
        // starts, which the lookups above ensure.
        UserApi.sayHi(45L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse result) {
                topLayout.performClick();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }

    public void initPanels() {
        // performLongClick calls any long-click listener on the panel directly, with no touch
        // event, and may show a context menu if no listener consumes it.
        bottomLayout.performLongClick();
        LogHelper.refreshNoise();
        topLayout.onHoverChanged(false);
    }

    public void setupListeners() {
    }

    public void layoutViews() {
        // Minimum height is in pixels, so 44 is not scaled for screen density.
        bottomLayout.setMinimumHeight(44);
        bottomLayout.onHoverChanged(true);
        topLayout.bringToFront();
    }

    public void resetState() {
    }

    public void styleViews() {
        bottomLayout.setAlpha(0.82f);
        sideLayout.setMinimumHeight(3);
        // setBackgroundColor takes a packed ARGB int, so 4 has alpha 0 and draws a fully
        // transparent background.
        bottomLayout.setBackgroundColor(4);
        // setLeft moves the left edge in pixels, and the parent's next layout pass sets it again.
        topLayout.setLeft(23);
    }
}
