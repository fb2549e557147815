/*
 * Fills in the hooks of BaseSettingActivity. The title bar is left untouched, and
 * TabNavigationActivity is returned as the target class. The password option opens
 * SettingsEntryActivity and the about option opens TermsActivity.
 */
package lonely.strangersdate.main.activity;

import android.content.Intent;

import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.ui.activity.setting.BaseSettingActivity;
import lonely.strangersdate.cecommon.ui.activity.setting.TermsActivity;

public class SettingsActivity2 extends BaseSettingActivity {

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    protected Class<?> getTargetClass() {
        return TabNavigationActivity.class;
    }

    @Override
    protected void onModifyPassword() {
        startActivity(new Intent(this, SettingsEntryActivity.class));
    }

    @Override
    protected void onAbout() {
        startActivity(new Intent(this, TermsActivity.class));
    }
}
