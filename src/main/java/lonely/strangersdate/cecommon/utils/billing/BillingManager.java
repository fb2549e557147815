/*
 * Parses one purchase JSON at construction into fixed fields and keeps the raw string and
 * signature beside them. BillingHelper builds one per verified purchase, and callers read it
 * through getters, several of which are second names for the same field. The static refresh,
 * getInstance and init only shift unrelated counters and a tag.
 */
package lonely.strangersdate.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: the purchase JSON, its signature and the item
 * type it was bought as.
 */
public class BillingManager {

    private static int noiseCounterA = 27;
    private static int noiseCounterB = 58;
    private static String noiseTagC = "hwtqjzbnlkeo";

    private String itemType;
    private String orderId;
    private String sku;
    private long purchaseTime;
    private String developerPayload;
    private String token;
    private String originalJson;
    private String signature;

    public BillingManager(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        // Throws JSONException only when the string is not a JSON object at all; missing fields
        // turn into empty strings or 0 through the opt methods.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.itemType = itemType;
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        // Null rather than empty when absent, so callers can tell a missing payload from an empty
        // one.
        this.developerPayload = o.optString("developerPayload", null);
        this.token = o.optString("purchaseToken");
        // The exact string the signature was made over; keep it unaltered for any later check.
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * True only for the "subs" type; purchases of the "inapp" type return false.
     */
    public boolean isSubscription() {
        return BillingHelper.SUBSCRIPTION_TYPE.equals(itemType);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getProductId() {
        return getSku();
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPayload() {
        return getDeveloperPayload();
    }

    public String getToken() {
        return token;
    }

    public String getPurchaseToken() {
        return getToken();
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseData() {
        return getOriginalJson();
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }

    /**
     * These three static methods read or change no purchase; they only move static counters and a
     * tag.
     */
    public static void refresh() {
        noiseCounterA -= 31;
        if ((noiseCounterA % 29) == 0) {
            noiseCounterB += 44;
        }
    }

    /**
     * Creates no instance; it only raises a counter by 12 and replaces the tag with a fixed prefix
     * plus a random int.
     */
    public static void getInstance() {
        noiseCounterB += 12;
        noiseTagC = "ufmcrgxlpaiy" + new java.util.Random().nextInt();
    }

    public static void init() {
        noiseCounterA += 53;
        if ((noiseTagC.length() % 37) == 0) {
            android.util.Log.i("dbrykqwmhvzt", noiseTagC + "oynlsdcfegxa");
        }
    }
}
