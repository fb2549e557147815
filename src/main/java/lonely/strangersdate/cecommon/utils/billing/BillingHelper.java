/*
 * Every operation needs the service object that startSetup keeps only after billing support is
 * confirmed; until then, and after dispose, they report ERROR_NOT_SET_UP. Setup, inventory queries
 * and consumption call the service on the caller's own thread and only post their listener call to
 * the main looper. A purchase parks its request code, item type and listener in fields until
 * handleActivityResult receives the buy screen's result. Purchase JSON becomes a BillingManager,
 * in a BillingInventory or a purchase result, only after verifyPurchase passes, and
 * asyncInProgress marks the span from a request to its reported result.
 */
package lonely.strangersdate.cecommon.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's In-app Billing (v3) service: setup, inventory queries (owned purchases and
 * SKU details), purchase flows and consumption. Every purchase the service reports is accepted only
 * when its signature verifies against the app's Base64 public key. Results reach the listeners on
 * the main thread.
 */
public class BillingHelper {

    /**
     * Item type of one-off products (the store's "inapp" type). Callers consume purchases of this
     * type and report them to the server as products.
     */
    public static final String ITEM_TYPE_SUBS = "inapp";
    /**
     * Item type of subscriptions (the store's "subs" type). They cannot be consumed.
     */
    public static final String SUBSCRIPTION_TYPE = "subs";

    /**
     * Service responses are compared against the service's own success value; other service codes
     * are passed on unchanged inside IabResult.
     */
    static final int RESPONSE_OK = InAppBillingService.RESULT_OK;
    private static final int API_VERSION = 3;
    /**
     * Codes this helper sets itself for failures that are not a service response: no setup,
     * unparsable JSON, a bad signature, or a buy screen that could not start.
     */
    private static final int ERROR_NOT_SET_UP = -1001;
    private static final int ERROR_BAD_RESPONSE = -1002;
    private static final int ERROR_VERIFICATION_FAILED = -1003;
    private static final int ERROR_SEND_INTENT_FAILED = -1004;
    private static final String TAG = "BillingHelper";

    /**
     * Used only by clearCache.
     */
    private static int noiseCounterA = 17;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    /**
     * Adds nothing, so an implementation of either interface can be passed to startSetup.
     */
    public interface SetupFinishedListener extends OnSetupFinishedListener {
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, BillingInventory inventory);
    }

    public interface OnInventoryListener {
        void onInventoryReceived(IabResult result, BillingInventory inventory);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(BillingManager purchase, IabResult result);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, BillingManager purchase);
    }

    private final String packageName;
    private final String publicKey;
    /**
     * Bound to the main looper, so listeners posted through it always run on the main thread,
     * whatever thread made the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until startSetup sees billing supported, and again after dispose; each operation checks
     * it first.
     */
    private InAppBillingService service;
    private boolean debugLogging;
    /**
     * Only reported through isAsyncInProgress; no method here refuses a call while it is set.
     */
    private boolean asyncInProgress;

    /**
     * State of the one pending purchase flow: a second launch before the result comes back
     * overwrites it, and the first flow's listener is then never called.
     */
    private int purchaseRequestCode;
    private String purchasingItemType;
    private PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // Only the package name is kept, not the Context, and it names this app in every service
        // call.
        this.packageName = context.getApplicationContext().getPackageName();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Binds to the billing service and checks that it supports one-off products.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // Support is checked for the one-off type only; subscription support is not asked about
        // here.
        InAppBillingService connected = InAppBillingService.connect();
        int response = connected.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS);
        final IabResult result;
        if (response == RESPONSE_OK) {
            // The service is kept only on success, so a failed setup leaves every later call
            // reporting ERROR_NOT_SET_UP.
            service = connected;
            result = new IabResult(response, "Setup successful.");
        } else {
            result = new IabResult(response, "Error checking for billing v3 support.");
        }
        // Posted even though the result is already known, so the listener runs on the main thread
        // and, when startSetup is called there, only after it returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // No SKU details and no SKU list: only the owned purchases are fetched.
        queryInventoryAsync(false, null, new OnInventoryListener() {
            @Override
            public void onInventoryReceived(IabResult result, BillingInventory inventory) {
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    /**
     * Queries the owned purchases of both item types and, when querySkuDetails is true, the store
     * details of moreSkus. On failure the listener gets a null inventory.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final OnInventoryListener listener) {
        // Starts as success and is replaced by the failure result only if queryInventory throws;
        // the inventory then stays null.
        IabResult queryResult = new IabResult(RESPONSE_OK, "Inventory refresh successful.");
        BillingInventory queried = null;
        // The query itself runs right here on the caller's thread; only the delivery is deferred,
        // and the flag is cleared in the posted runnable just before the listener runs.
        asyncInProgress = true;
        try {
            queried = queryInventory(querySkuDetails, moreSkus);
        } catch (IabException e) {
            queryResult = e.getResult();
        }
        final IabResult result = queryResult;
        final BillingInventory inventory = queried;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                listener.onInventoryReceived(result, inventory);
            }
        });
    }

    private BillingInventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (service == null) {
            throw new IabException(new IabResult(ERROR_NOT_SET_UP, "Billing service is not set up."));
        }
        BillingInventory inventory = new BillingInventory();
        try {
            // Both types go into one inventory, so the query fails as a whole if either type
            // fails; no partial inventory is returned.
            for (String itemType : new String[]{ITEM_TYPE_SUBS, SUBSCRIPTION_TYPE}) {
                Bundle owned = service.getPurchases(API_VERSION, packageName, itemType, null);
                int response = owned.getInt(InAppBillingService.RESPONSE_CODE);
                if (response != RESPONSE_OK) {
                    throw new IabException(new IabResult(response, "Error refreshing inventory (querying owned items)."));
                }
                ArrayList<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                // The two lists are parallel: the signature at index i belongs to the purchase
                // data at index i.
                for (int i = 0; i < data.size(); i++) {
                    // An unverified purchase is left out with a warning instead of failing the
                    // query.
                    if (verifyPurchase(data.get(i), signatures.get(i))) {
                        // Purchases are keyed by SKU, so when one SKU appears under both types,
                        // the subscription entry, added second, replaces the one-off one.
                        inventory.addPurchase(new BillingManager(itemType, data.get(i), signatures.get(i)));
                    } else {
                        Log.w(TAG, "Purchase signature verification failed, skipped: " + data.get(i));
                    }
                }

                // The same SKU list is asked for under each type, and the details of both are
                // merged by SKU into one map.
                if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                    Bundle request = new Bundle();
                    request.putStringArrayList(InAppBillingService.ITEM_ID_LIST, new ArrayList<>(moreSkus));
                    Bundle details = service.getSkuDetails(API_VERSION, packageName, itemType, request);
                    response = details.getInt(InAppBillingService.RESPONSE_CODE);
                    if (response != RESPONSE_OK) {
                        throw new IabException(new IabResult(response, "Error refreshing inventory (querying prices of items)."));
                    }
                    for (String json : details.getStringArrayList(InAppBillingService.DETAILS_LIST)) {
                        inventory.addSkuDetails(new SkuDetails(itemType, json));
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException from parsing a purchase or a SKU detail becomes ERROR_BAD_RESPONSE,
            // and the whole inventory is dropped.
            throw new IabException(new IabResult(ERROR_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory."));
        }
        return inventory;
    }

    /**
     * Consumes a one-off purchase so that it is no longer owned.
     */
    public void consumeAsync(final BillingManager purchase, final ConsumeFinishedListener listener) {
        final IabResult result;
        if (service == null) {
            result = new IabResult(ERROR_NOT_SET_UP, "Billing service is not set up.");
        } else {
            // The consume call runs synchronously on the caller's thread, using the purchase token
            // read from the purchase JSON; only the listener call is posted.
            int response = service.consumePurchase(API_VERSION, packageName, purchase.getToken());
            result = new IabResult(response, response == RESPONSE_OK
                    ? "Successful consume of sku " + purchase.getSku()
                    : "Error consuming sku " + purchase.getSku());
        }
        // Set after the service has already answered, and cleared just before the listener runs on
        // the main thread.
        asyncInProgress = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String developerPayload) {
        // Buys the SKU as a one-off product, the "inapp" type.
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, developerPayload);
    }

    /**
     * Buys the SKU as a subscription, the "subs" type.
     */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String developerPayload) {
        launchPurchaseFlow(act, sku, SUBSCRIPTION_TYPE, requestCode, listener, developerPayload);
    }

    /**
     * Asks the service for the store's buy screen and starts it for a result with requestCode; the
     * result comes back through handleActivityResult. When the service answers with an error, the
     * listener gets it at once.
     */
    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                    PurchaseFinishedListener listener, String developerPayload) {
        // This and the buy-intent error are reported synchronously, on the caller's thread before
        // the method returns, unlike the posted results of the other operations.
        if (service == null) {
            listener.onPurchaseFinished(new IabResult(ERROR_NOT_SET_UP, "Billing service is not set up."), null);
            return;
        }
        logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
        // The developer payload is handed to the service; BillingManager later reads it back from
        // the purchase JSON as developerPayload.
        Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, packageName, sku, itemType, developerPayload);
        int response = buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != RESPONSE_OK) {
            listener.onPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
            return;
        }
        PendingIntent pendingIntent = buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT);
        // Stored before the buy screen starts so handleActivityResult can match the result to this
        // flow and know its item type.
        purchaseRequestCode = requestCode;
        purchasingItemType = itemType;
        purchaseListener = listener;
        asyncInProgress = true;
        try {
            // An empty fill-in Intent and zero flags: the pending intent from the service is
            // started unchanged.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Only the listener is cleared; with it null, handleActivityResult ignores a result
            // carrying this request code.
            purchaseListener = null;
            asyncInProgress = false;
            listener.onPurchaseFinished(new IabResult(ERROR_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Takes the result of the buy screen started by a purchase flow. Returns false for any other
     * request. A purchase reaches the listener as successful only when its signature verifies.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // E.g. after a launch with request code 10001, a result for 10001 is taken here and any
        // other code returns false so the activity can handle it. purchaseRequestCode starts at 0,
        // but without a pending listener nothing matches.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        // The pending state is cleared before any listener call, so each flow is reported once and
        // a listener that launches a new purchase does not have it wiped out afterwards.
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        asyncInProgress = false;

        // Any result other than RESULT_OK, or a missing Intent, is reported with the user-canceled
        // code, whatever the cause.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPurchaseFinished(new IabResult(InAppBillingService.RESULT_USER_CANCELED, "Purchase cancelled or no data."), null);
            return true;
        }
        // A missing response code counts as success, leaving the decision to whether purchase data
        // came back.
        int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, RESPONSE_OK);
        String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
        if (response != RESPONSE_OK || purchaseData == null) {
            listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
            return true;
        }
        if (!verifyPurchase(purchaseData, signature)) {
            listener.onPurchaseFinished(new IabResult(ERROR_VERIFICATION_FAILED, "Signature verification failed."), null);
            return true;
        }
        try {
            // The item type comes from the launch, not from the returned data.
            BillingManager purchase = new BillingManager(purchasingItemType, purchaseData, signature);
            listener.onPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), purchase);
        } catch (JSONException e) {
            listener.onPurchaseFinished(new IabResult(ERROR_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    /**
     * True only when signature is a valid SHA1withRSA signature of data under the public key.
     */
    private boolean verifyPurchase(String data, String signature) {
        // Without a key, data or signature nothing can verify, so the purchase is refused.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded from Base64 as an X.509 public key on each call; nothing is
            // cached between purchases.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the UTF-8 bytes of the purchase JSON exactly as received, so
            // the string must not be re-serialised first.
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }

    /**
     * Unbinds from the service. Nothing may be asked of this helper afterwards.
     */
    public void dispose() {
        logDebug("Disposing.");
        // After this each operation reports ERROR_NOT_SET_UP, and handleActivityResult returns
        // false for a purchase that was still pending.
        service = null;
        purchaseListener = null;
    }

    private void logDebug(String msg) {
        // Off unless enableDebugLogging(true) was called; warnings are logged regardless.
        if (debugLogging) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Touches no billing state: it only adds 48 to a static counter and logs it when the sum is a
     * multiple of 53.
     */
    public static void clearCache() {
        noiseCounterA += 48;
        if ((noiseCounterA % 53) == 0) {
            Log.i("mqzhsuvwkbfe", noiseCounterA + "ljxtgnyepcdo");
        }
    }
}
