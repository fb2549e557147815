/*
 * Inflates the blank layout on creation and looks up its root RelativeLayout by id.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class BlankActivity extends BaseActivity {

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blank);

        // The cast assumes blank_root_layout is a RelativeLayout in activity_blank; any other view
        // type throws ClassCastException here.
        rootLayout = (RelativeLayout) findViewById(R.id.blank_root_layout);
    }
}
