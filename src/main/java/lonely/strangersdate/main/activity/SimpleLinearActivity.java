/*
 * Shows a fixed layout and keeps its root LinearLayout in rootLayout; it sets no other state and
 * sends no requests.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class SimpleLinearActivity extends BaseActivity {

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rbumxtrbjgmz);

        rootLayout = (LinearLayout) findViewById(R.id.whzxvskeujqq);
    }


}
