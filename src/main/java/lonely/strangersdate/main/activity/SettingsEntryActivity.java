/*
 * Exposes ModifyPasswordActivity unchanged under this package's own activity class.
 */
package lonely.strangersdate.main.activity;

import lonely.strangersdate.cecommon.ui.activity.setting.ModifyPasswordActivity;

public class SettingsEntryActivity extends ModifyPasswordActivity {
}
