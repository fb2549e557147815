/*
 * Inflates a large layout, binds twenty-one views, runs seven setup steps in a fixed order, then
 * sends a home user list request and a sayHi request. The setup steps change visibility, z-order,
 * click and long-click state and minimum height, mixed with calls into ProgressBarUtils,
 * KeyboardHelper and BodyShowApi. Their order decides whether frontLayout or mainLayout ends on
 * top. Success handlers only adjust views, and both failure handlers are empty, so a failed
 * request leaves the setup state in place.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.progressbar.ProgressBarUtils;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.KeyboardHelper;
import lonely.strangersdate.cecommon.utils.billing.IabException;
import lonely.strangersdate.vnvbrkik.R;

public class ServiceSetupActivity extends BaseActivity {

    private LinearLayout headerLinear;
    private RelativeLayout mainLayout;
    private RelativeLayout auxLayout;
    private View dividerView;
    private Button submitButton;
    private RelativeLayout footerLayout;
    private LinearLayout footerLinear;
    private View maskView;
    private RelativeLayout progressLayout;
    private LinearLayout listLinear;
    private RelativeLayout pendingLayout;
    private RelativeLayout extraLayout;
    private Button actionButton;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout clickableLayout;
    private RelativeLayout frontLayout;
    private RelativeLayout minHeightLayout;
    private LinearLayout linearHolder;
    private Button refreshButton;
    private Button animateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmqkbwohidzb);

        headerLinear = (LinearLayout) findViewById(R.id.xszcxgtfzshx);
        mainLayout = (RelativeLayout) findViewById(R.id.sxpldpeefeok);
        auxLayout = (RelativeLayout) findViewById(R.id.zxrosteelaij);
        dividerView = findViewById(R.id.ojhmzfunpigb);
        submitButton = (Button) findViewById(R.id.ymhxkwlruswc);
        footerLayout = (RelativeLayout) findViewById(R.id.rmkxfgvejryp);
        footerLinear = (LinearLayout) findViewById(R.id.awmwfzjjledj);
        maskView = findViewById(R.id.vtlmvfjssonn);
        progressLayout = (RelativeLayout) findViewById(R.id.erasnxxogokh);
        listLinear = (LinearLayout) findViewById(R.id.akipylqxaykk);
        pendingLayout = (RelativeLayout) findViewById(R.id.eeeipzzkmdtv);
        extraLayout = (RelativeLayout) findViewById(R.id.mixssfaokipc);
        actionButton = (Button) findViewById(R.id.wudnxawsljgx);
        topLayout = (RelativeLayout) findViewById(R.id.nrbmefehyxwj);
        bottomLayout = (RelativeLayout) findViewById(R.id.smujngbpjucv);
        clickableLayout = (RelativeLayout) findViewById(R.id.axcjysjzwqmf);
        frontLayout = (RelativeLayout) findViewById(R.id.hrrrlmhscgqj);
        minHeightLayout = (RelativeLayout) findViewById(R.id.zfyrnzcmssey);
        linearHolder = (LinearLayout) findViewById(R.id.mfyfexeedhgo);
        refreshButton = (Button) findViewById(R.id.mpcffthngsup);
        animateButton = (Button) findViewById(R.id.yrmysivjzwbm);
        // Every step below reads fields bound above, so the lookups must stay first.
        refreshViews();
        animateButtons();
        lockBottomLayout();
        showProgressLock();
        showProgressPanel();
        // prepareFrontLayout runs before activateSections, so if frontLayout and mainLayout share
        // a parent, mainLayout ends on top.
        prepareFrontLayout();
        activateSections();
        initView();
    }

    private void initView() {
        UserApi.getHomeUserList(59,
                new ApiCallback<List<UserProfile>>() {

                    @Override
                    public void onSuccess(List<UserProfile> userProfiles) {
                        // Repeats the visibility that showProgressPanel already set during
                        // onCreate.
                        progressLayout.setVisibility(View.VISIBLE);
                        // Sends the same hover report that animateButtons already sent to
                        // mainLayout during setup.
                        mainLayout.onHoverChanged(false);
                        actionButton.performLongClick();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
        UserApi.sayHi(18L,
                new ApiCallback<AudioDownloader.ApiResponse>() {

                    @Override
                    public void onSuccess(AudioDownloader.ApiResponse body) {
                        // setLeft moves maskView's left edge to 53 pixels within its parent
                        // without a layout pass, so the next layout can reset it.
                        maskView.setLeft(53);
                        IabException.facjybeybtwl();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
    }

    public void prepareFrontLayout() {
        frontLayout.bringToFront();
        KeyboardHelper.rotateToken();
        // Minimum height is in pixels, so 18 is not scaled for screen density.
        minHeightLayout.setMinimumHeight(18);
    }

    public void refreshViews() {
        refreshButton.invalidate();
        // Runs clickableLayout's click listener, if any, during onCreate rather than from a tap.
        clickableLayout.performClick();
        topLayout.onHoverChanged(false);
    }

    public void activateSections() {
        dividerView.setActivated(true);
        BodyShowApi.bumpShowCounters();
        // The animator from animate() is dropped with no property set, so listLinear does not
        // move.
        listLinear.animate();
        mainLayout.bringToFront();
    }

    public void animateButtons() {
        animateButton.animate();
        mainLayout.onHoverChanged(false);
    }

    public void lockBottomLayout() {
        // Only long-click is turned off; short clicks on bottomLayout still work.
        bottomLayout.setLongClickable(false);
    }

    public void showProgressLock() {
        listLinear.setLongClickable(false);
        ProgressBarUtils.update();
        // Long-click was disabled just before, but performClick still triggers listLinear's
        // ordinary click listener, if any.
        listLinear.performClick();
    }

    public void showProgressPanel() {
        minHeightLayout.setLongClickable(false);
        // Made visible during setup, before either request has answered.
        progressLayout.setVisibility(View.VISIBLE);
    }
}
