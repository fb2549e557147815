package lonely.strangersdate.cecommon.ui.base;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.utils.AppUtils;

/**
 * Base for app screens. It adds only the from-chat extra key.
 */
public abstract class BaseAppActivity extends MessageBarActivity {

    /**
     * Extra key, true when the screen is opened from a chat.
     */
    public static final String CHAT_TAG = "FroBolmChat".replace(AppUtils.getString2(R.string.lxwnufgfxqre), "");

}
