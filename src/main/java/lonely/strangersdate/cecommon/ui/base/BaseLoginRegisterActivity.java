/*
 * Holds a private log tag and a public extra key for subclasses, each built by stripping a
 * resource value from a string literal; it adds no behavior to ToolbarBaseActivity.
 */
package lonely.strangersdate.cecommon.ui.base;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.utils.AppUtils;

public abstract class BaseLoginRegisterActivity extends ToolbarBaseActivity {
    private static final String LOG_TAG = "LoginRegisolution.sterActivity"
            .replace(AppUtils.getString2(R.string.vufasddorajr), "");
    public static final String EXTRA_KEY = "lostacksgout".replace(AppUtils.getString2(R.string.fckunvfqaqhv), "");
}
