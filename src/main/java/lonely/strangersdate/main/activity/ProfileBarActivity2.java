/*
 * Reuses PrivatePhotoActivity unchanged except for its title bar, which takes a background color
 * and a left icon from this app's resources.
 */
package lonely.strangersdate.main.activity;

import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.ui.activity.profile.PrivatePhotoActivity;
import lonely.strangersdate.vnvbrkik.R;

public class ProfileBarActivity2 extends PrivatePhotoActivity {

	@Override
	protected void setupTitleBar(TitleBarView titleBar) {
		titleBar.setBarBackgroundColor(getResources().getColor(R.color.smotigbegjun));
		titleBar.setLeftIcon(R.drawable.eisqakyaeumq);
	}
}
