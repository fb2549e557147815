/*
 * Binds four layouts and runs refreshView, loadData and hideControls in that order, mixing
 * view-state changes with calls to AudioDuration and CloudUploader. The order sets contentLayout's
 * final activated state: loadData sets it true, and hideControls then sets it false.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.utils.AudioDuration;
import lonely.strangersdate.vnvbrkik.R;

public class LayoutStateActivity extends BaseActivity {

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout sideLayout;
    private LinearLayout contentLayout;

    /**
     * invalidate only schedules a redraw. The method also turns off long-click on the top layout
     * and clears hover on the content layout.
     */
    public void refreshView() {
        AudioDuration.refreshNoiseH();
        contentLayout.invalidate();
        topLayout.setLongClickable(false);
        contentLayout.onHoverChanged(false);
    }

    /**
     * setBackgroundColor takes an ARGB int. The value 8 is 0x00000008, whose alpha is 0, so the
     * side layout's background draws fully transparent.
     */
    public void loadData() {
        CloudUploader.reseedTag();
        contentLayout.setActivated(true);
        sideLayout.setBackgroundColor(8);
        topLayout.invalidate();
    }

    public void hideControls() {
        contentLayout.setActivated(false);
        bottomLayout.setLongClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfuyngstuftf);

        topLayout = (RelativeLayout) findViewById(R.id.ecwedjrehrpi);
        bottomLayout = (RelativeLayout) findViewById(R.id.pnwftqhuqvnt);
        sideLayout = (RelativeLayout) findViewById(R.id.cddykujhbgdq);
        contentLayout = (LinearLayout) findViewById(R.id.jennvffvsruc);

        refreshView();
        loadData();
        hideControls();
    }
}
