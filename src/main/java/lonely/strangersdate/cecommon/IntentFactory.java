/*
 * Turns screen requests into intents. The profile, VIP, picker and level-based chat requests all
 * delegate to the abstract builders the app provides, while the chat with a given user and the
 * home intent are built here.
 */
package lonely.strangersdate.cecommon;

import android.content.Context;
import android.content.Intent;

import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.ui.activity.message.MessageChatActivity;

/**
 * Builds the intents the shared screens start. The app supplies its profile screen
 * (createIntentForData), its VIP screen (createIntentForIds) and its login screen (getLoginIntent);
 * the chat opens here, and home goes through the app's launcher screen, which routes by the
 * stored login.
 */
public abstract class IntentFactory {

    public abstract Intent createIntentForData(Context context, UserProfile profile);

    public abstract Intent createIntentForIds(Context context, int[] vipLevels);

    public Intent getProfileIntent(Context context, UserProfile profile) {
        // Returns exactly what createIntentForData builds.
        return createIntentForData(context, profile);
    }

    public Intent createVipIntent(Context context, int[] vipLevels) {
        return createIntentForIds(context, vipLevels);
    }

    /**
     * Returns the same intent as createIntentForIds, so it opens whatever screen the app builds
     * there; the int[] form of createChatIntent does the same.
     */
    public Intent createPickerIntent(Context context, int[] vipLevels) {
        return createIntentForIds(context, vipLevels);
    }

    public Intent createChatIntent(Context context, int[] vipLevels) {
        return createIntentForIds(context, vipLevels);
    }

    public Intent createChatIntent(Context context, UserProfile user) {
        // The chat screen receives only the user's Id. user must not be null.
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra(MessageChatActivity.EXTRA_USER_ID, user.Id);
        return intent;
    }

    public abstract Intent getLoginIntent(Context context);

    public Intent getHomeIntent(Context context) {
        // Asks the package manager for this package's launch intent.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
