/*
 * Inflates a two-panel layout with a button. It raises the bottom panel, recolors the top one and
 * hides the button, then replays hover and activation changes on the bottom panel;
 * configureLayouts runs before toggleHover in onCreate.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.utils.billing.BillingUtils;
import lonely.strangersdate.vnvbrkik.R;

public class ButtonLayoutActivity extends BaseActivity {

	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kvmslkwzwdel);

		topLayout = (RelativeLayout) findViewById(R.id.oajtjumclcpf);
		bottomLayout = (RelativeLayout) findViewById(R.id.pxbuczsiwfpq);
		actionButton = (Button) findViewById(R.id.yhzijcoeothz);

		configureLayouts();
		toggleHover();
	}

	public void toggleHover() {
		bottomLayout.setActivated(true);
		// Activation is set and then cleared at once, so bottomLayout ends deactivated.
		bottomLayout.setActivated(false);
		bottomLayout.onHoverChanged(true);

		bottomLayout.onHoverChanged(true);
	}

	public void configureLayouts() {
		bottomLayout.bringToFront();
		topLayout.setBackgroundColor(17);
		BillingUtils.prepare();

		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		actionButton.setVisibility(View.INVISIBLE);

	}

}
