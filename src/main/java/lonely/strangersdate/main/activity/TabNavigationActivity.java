/*
 * Customises LoginActivity in two ways. It sets the title bar's left icon and background colour,
 * and it routes by login result: 2 opens AgeGenderRegisterActivity and 3 opens MainTabActivity.
 */
package lonely.strangersdate.main.activity;

import lonely.strangersdate.cecommon.activity.LoginActivity;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.vnvbrkik.R;

public class TabNavigationActivity extends LoginActivity {

    @Override
    protected void setupTitleBar(TitleBarView title) {
        title.setLeftIcon(R.drawable.eisqakyaeumq);
        title.setBarBackgroundColorRes(R.color.smotigbegjun);
    }

    @Override
    protected void onLoginResult(int result) {
        // Any other result opens nothing and leaves this screen as it is.
        switch (result) {
            case 2:
                openActivity(AgeGenderRegisterActivity.class);
                return;
            case 3:
                openActivity(MainTabActivity.class);
                return;
            default:
                return;
        }
    }
}
