package lonely.strangersdate.vnvbrkik;

import android.content.Context;
import android.content.Intent;

import lonely.strangersdate.cecommon.IntentFactory;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.activity.BuyVipActivity;
import lonely.strangersdate.main.activity.TabNavigationActivity;
import lonely.strangersdate.main.activity.UserDetailActivity;

/**
 * Maps shared requests to this app's screens: a profile opens its detail page, product ids
 * open the VIP purchase screen, and login opens the login screen.
 */
public class AppIntentFactory extends IntentFactory {
    @Override
    public Intent createIntentForData(Context context, UserProfile profile) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, profile.Id);
        return intent;
    }

    @Override
    public Intent createIntentForIds(Context context, int[] productIds) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        // The ids travel as an int array extra, in the order given.
        intent.putExtra(BuyVipActivity.VIP_LEVELS_KEY, productIds);
        return intent;
    }

    @Override
    public Intent getLoginIntent(Context context) {
        return new Intent(context, TabNavigationActivity.class);
    }
}
