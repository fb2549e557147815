/*
 * Adds a top message bar to activities. The subclass supplies the bar, which is attached in
 * onCreate and shows the head of the shared MessageBarQueue. The bar is hidden on resume when the
 * queue is empty and detached on destroy. The class also restarts a store purchase after a failed
 * payment, creating the billing helper on first use.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.os.Bundle;
import android.util.Log;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.messagebar.MessageBarItem;
import lonely.strangersdate.cecommon.messagebar.MessageBarQueue;
import lonely.strangersdate.cecommon.messagebar.TopMessageBar;
import lonely.strangersdate.cecommon.utils.billing.BillingHelper;
import lonely.strangersdate.cecommon.utils.billing.IabResult;

/**
 * 显示顶部消息栏的基类。
 */
public abstract class MessageBarActivity extends BaseBuyVipActivity {

    protected TopMessageBar messageBar;

    @Override
    protected void showMessage(String msg) {

        // Messages are only logged with LOG_TAG and never shown on screen.
        Log.w(LOG_TAG, msg);
    }

    public void onPayFailClicked(final String productId) {
        String keyBase64 = CEConfig.publicKey;

        // The helper is created once and kept through setBillingHelper, so later calls purchase
        // directly. startPurchase runs after setup whatever the setup result is.
        if (null == getBillingHelper()) {
            // purchase once the helper has been set up
            BillingHelper helper = new BillingHelper(this, keyBase64);
            setBillingHelper(helper);
            helper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                @Override
                public void onSetupFinished(IabResult result) {
                    MessageBarActivity.this.startPurchase(productId);
                }
            });
        } else {
            startPurchase(productId);
        }
    }

    protected abstract TopMessageBar createMessageBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which has already set the content view and called initViews,
        // so the bar can use the layout's views.
        messageBar = createMessageBar();

        if (messageBar != null) {
            messageBar.attachActivity(this);

            // peek leaves the message in the queue.
            MessageBarItem msg = MessageBarQueue.getInstance().peek();
            if (msg != null) {
                messageBar.showMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (messageBar != null) {
            messageBar.detachActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MessageBarItem msg = MessageBarQueue.getInstance().peek();
        if (messageBar != null && msg == null) {
            messageBar.hideBar();
        }
    }

    @Override
    protected boolean isBillingEnabled() {

        // Returns false for every subclass that does not override it.
        return false;
    }
}
