/*
 * Shows a static screen: on creation it only inflates the about layout and sets up no views,
 * listeners or server calls.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
