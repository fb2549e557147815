/*
 * Inflates a fixed layout and keeps its root LinearLayout in a field, adding nothing else to
 * BaseActivity's behavior.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class SimpleContainerActivity extends BaseActivity {

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eynznyibslor);
        rootLayout = (LinearLayout) findViewById(R.id.fguourtmwzsj);
    }
}
