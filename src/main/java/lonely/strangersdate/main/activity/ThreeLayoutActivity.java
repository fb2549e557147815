/*
 * Inflates a three-panel layout, binds the three panels and reports a hover-off change on the
 * second; emptyHook is an empty step after it.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class ThreeLayoutActivity extends BaseActivity {

    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;

    public void disableOverlay() {
        secondLayout.onHoverChanged(false);
    }

    public void emptyHook() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uiknewwapnce);

        firstLayout = (RelativeLayout) findViewById(R.id.pxhszvvqzapj);
        secondLayout = (RelativeLayout) findViewById(R.id.dpoaopccpwcu);
        thirdLayout = (RelativeLayout) findViewById(R.id.euzzqczxhrjp);

        // Must follow the lookups, because disableOverlay reads secondLayout, which is null until
        // it is bound above.
        disableOverlay();
        emptyHook();
    }

}
