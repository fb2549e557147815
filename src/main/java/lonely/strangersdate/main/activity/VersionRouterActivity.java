/*
 * Routes to the next screen based on the StrangersBaseActivity callback it receives. A loaded
 * member goes to MainTabActivity, a required login goes to AgeGenderRegisterActivity, and a failed
 * load goes to TabNavigationActivity. Each branch calls finish, so Back does not return here. It
 * reports Version_E as the app version.
 */
package lonely.strangersdate.main.activity;

import android.content.Intent;

import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.ui.activity.ExitAwareActivity;
import lonely.strangersdate.cecommon.ui.activity.StrangersBaseActivity;

public class VersionRouterActivity extends StrangersBaseActivity {

    @Override
    protected void onMemberLoaded(boolean batchAlertEnabled) {
        // Passes the alert flag under ExitAwareActivity's extra key so that the tab activity can
        // read it.
        startActivity(new Intent(this, MainTabActivity.class).putExtra(ExitAwareActivity.extraShowAlert, batchAlertEnabled));
        finish();
    }

    @Override
    protected void onLoginRequired() {
        startActivity(new Intent(this, AgeGenderRegisterActivity.class));
        finish();
    }

    @Override
    protected void onLoadFailed() {
        startActivity(new Intent(this, TabNavigationActivity.class));
        finish();
    }

    @Override
    public CoreEnums.AppVersion getAppVersion() {
        return CoreEnums.AppVersion.Version_E;
    }
}
