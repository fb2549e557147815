/*
 * Shows a layout with a single button and keeps a reference to it; this class attaches no listener
 * to it.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.Button;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class SimpleButtonActivity extends BaseActivity {

    private Button actionButton;//按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjlewqebrrdt);

        actionButton = (Button) findViewById(R.id.lusfntkoejyn);
    }
}
