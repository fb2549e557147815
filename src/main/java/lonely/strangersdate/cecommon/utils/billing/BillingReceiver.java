/*
 * Forwards each broadcast it receives to one BillingListener and ignores the Intent's contents, so
 * which broadcasts count depends on the filter it is registered with, such as BILLING_ACTION.
 */
package lonely.strangersdate.cecommon.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the store's broadcast that the purchases changed and tells the listener, which queries
 * the inventory again.
 */
public class BillingReceiver extends BroadcastReceiver {

    public static final String BILLING_ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface BillingListener {
        void onBroadcastReceived();
    }

    private final BillingListener listener;

    public BillingReceiver(BillingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the main thread unless the receiver was registered with a Handler, so the
        // listener should not block.
        listener.onBroadcastReceived();
    }
}
