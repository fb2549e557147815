/*
 * Inflates a layout, applies a fixed run of position, activation and z-order changes to two of its
 * three views, then sends one sayHi request whose success handler changes those views' states
 * further. The helper calls in onCreate write overlapping properties, so their order decides the
 * final left offsets of mainLayout and indicatorView. A failed request is ignored and leaves the
 * setup state as it is.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.VipPriceHelper;
import lonely.strangersdate.cecommon.utils.billing.IabException;
import lonely.strangersdate.vnvbrkik.R;

public class AnimatedLayoutActivity extends BaseActivity {

    private RelativeLayout mainLayout;
    private LinearLayout listLinear;
    private View indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpczdlkhvybs);

        mainLayout = (RelativeLayout) findViewById(R.id.vpykncvqrxdo);
        listLinear = (LinearLayout) findViewById(R.id.gdsngszfycob);
        indicatorView = findViewById(R.id.gxmtjoesfdsp);
        // Later calls override earlier ones. raiseAndShiftMainLayout runs after shiftMainLayout, so
        // mainLayout's left ends at 68 rather than 81.
        emptyHook();
        shiftMainLayout();
        activateIndicator();
        shiftIndicator();
        raiseAndShiftMainLayout();
        logNoise();
        initView();
    }

    private void initView() {
        // The callback reads the view fields, so initView must run after they are looked up in
        // onCreate.
        UserApi.sayHi(14L,
                new ApiCallback<AudioDownloader.ApiResponse>() {

                    @Override
                    public void onSuccess(AudioDownloader.ApiResponse body) {
                        indicatorView.showContextMenu();
                        listLinear.setMinimumHeight(12);
                        VipPriceHelper.refresh();
                        mainLayout.setActivated(true);
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
    }

    public void emptyHook() {
    }

    public void shiftMainLayout() {
        mainLayout.setLeft(81);
    }

    public void activateIndicator() {
        // The animator returned by animate() is discarded with no property set, so nothing moves.
        mainLayout.animate();
        indicatorView.setActivated(true);
    }

    public void shiftIndicator() {
        IabException.facjybeybtwl();
        // Two writes in a row: indicatorView's left ends at 91, and the 54 is overwritten at once.
        indicatorView.setLeft(54);
        mainLayout.animate();
        indicatorView.setLeft(91);
    }

    public void raiseAndShiftMainLayout() {
        // bringToFront reorders mainLayout only among the children of its own parent.
        mainLayout.bringToFront();
        mainLayout.setLeft(68);
    }

    public void logNoise() {
        JsonUtils.logNoise();
    }
}
