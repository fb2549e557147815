/*
 * Shows a fixed layout and does nothing else; it keeps no view references and sends no requests.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class LayoutOnlyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qmdeeijrbqra);

	}

}
