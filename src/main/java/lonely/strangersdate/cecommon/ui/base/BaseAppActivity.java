package lonely.strangersdate.cecommon.ui.base;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.utils.AppUtils;

/**
 * Base for app screens. It adds only the chat log tag.
 */
public abstract class BaseAppActivity extends MessageBarActivity {

    /**
     * Tag used for chat logging.
     */
    public static final String CHAT_TAG = "FroBolmChat".replace(AppUtils.getString2(R.string.lxwnufgfxqre), "");

}
