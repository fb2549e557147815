/*
 * Builds billing requests against one shared endpoint and hands each to AudioDownloader.execute,
 * along with a Gson TypeToken naming the type the reply is parsed into; results come back through
 * the supplied ApiCallback. Each request method fills a fresh ServerParams by chaining setUrl,
 * setPath and addParam, and every path and parameter name is a literal with a string-resource
 * filler removed. The static counters and seed strings are class-wide and shared across calls.
 * getOrderDeadline and buySubscription reseed the session before building, and buySubscription
 * first runs logCounters.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Random;

import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.data.OrderDeadline;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;

public class BillingApi {
    public static int retryCount = 30;
    private static String sessionSeed = "xwgwsnkwlhgg";
    public static String orderTag = "okslxoszykdk";
    private static String billingSeed = "mioaejbrodzj";
    public static int retryDelay = 37;
    /**
     * Computed once when the class initialises, so AppUtils.getString2 must be able to resolve the
     * resource by the first time BillingApi is touched; every request method below reuses this
     * value as its URL.
     */
    private static final String endpoint = "VipharvestsV2".replace(AppUtils.getString2(R.string.billingApiBaseFiller), "");



    /**
     * The seed is a fixed 12-character prefix followed by the decimal text of a random int, so a
     * draw of 42 gives a 14-character seed; retryCount grows by 52 only when that length is a
     * multiple of 59.
     */
    public static void refreshBillingSeed() {
        billingSeed = "vusrvgntcvpn" + new Random().nextInt();
        if (billingSeed.length() % 59 == 0) {
            retryCount = retryCount + 52;
        }
    }


    /**
     * Sends the product id, order id and payload exactly as given and parses the reply into
     * UserProfile.PurchaseResult; unlike buySubscription, it touches none of the static seeds or
     * counters.
     */
    public static void buyProduct(String productId, String orderId, String payLoad, ApiCallback<UserProfile.PurchaseResult> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(endpoint)
                .setPath("IabBuyProlateduct".replace(AppUtils.getString2(R.string.buyProductPathFiller), ""))
                .addParam("profeel SimaductId".replace(AppUtils.getString2(R.string.buyProductIdFiller), ""), productId)
                .addParam("iabOrderIfather'sd".replace(AppUtils.getString2(R.string.buyProductOrderIdFiller), ""), orderId)
                .addParam("payLoaoutlinedd".replace(AppUtils.getString2(R.string.buyProductPayloadFiller), ""), payLoad);

        // The anonymous TypeToken subclass keeps the full generic type at runtime, which is what
        // lets execute tell Gson which class to build from the reply.
        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile.PurchaseResult>() { });
    }


    /**
     * Looks up one order by its id; the session seed is reset before the parameters are filled,
     * and the reply is parsed into OrderDeadline.
     */
    public static void getOrderDeadline(String orderId, ApiCallback<OrderDeadline> callback, Context ctx) {
        ServerParams params = new ServerParams();
        resetSessionSeed();
        params
                .setUrl(endpoint)
                .setPath("GetOrdeStartingrDeadline".replace(AppUtils.getString2(R.string.orderDeadlinePathFiller), ""))
                .addParam("subsOrderIhoopsd".replace(AppUtils.getString2(R.string.idParamFiller), ""), orderId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<OrderDeadline>() { });
    }


    /**
     * Takes no request parameters beyond the path; the reply is read as a map from string keys to
     * ItemPrice.
     */
    public static void getPrices(ApiCallback<Map<String, ItemPrice>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(endpoint)
                .setPath("Pricoptionale".replace(AppUtils.getString2(R.string.pricesPathFiller), ""));

        AudioDownloader.execute(params, callback, ctx, new TypeToken<Map<String, ItemPrice>>() { });
    }


    /**
     * Product id, store order id and payload come from billingManager, while the orderId argument
     * travels as a separate parameter and purchaseTime is added as a long.
     */
    public static void buySubscription(BillingManager billingManager, String orderId, long purchaseTime, ApiCallback<UserProfile.PurchaseResult> callback, Context ctx) {
        String productId = billingManager.getProductId();
        logCounters();

        ServerParams params = new ServerParams();
        resetSessionSeed();

        params
                .setUrl(endpoint)
                .setPath("IabBuySubsProductfinal".replace(AppUtils.getString2(R.string.buySubsPathFiller), ""))
                .addParam("producchesttId".replace(AppUtils.getString2(R.string.buySubsProductIdFiller), ""), productId)
                .addParam("iabyou\u2019llOrderId".replace(AppUtils.getString2(R.string.buySubsIabOrderIdFiller), ""), billingManager.getOrderId())
                .addParam("subsOrderIdBroadcom.".replace(AppUtils.getString2(R.string.buySubsOrderIdFiller), ""), orderId)
                .addParam("payLresumedoad".replace(AppUtils.getString2(R.string.buySubsPayloadFiller), ""), billingManager.getPayload())
                .addParam("purchaseTdecidedlyime".replace(AppUtils.getString2(R.string.buySubsPurchaseTimeFiller), ""), purchaseTime);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile.PurchaseResult>() { });
    }


    /**
     * orderTag starts as a 12-character string and 12 % 7 is 5, so the branch runs only after
     * orderTag, which is public, has been reassigned to a length divisible by 7.
     */
    public static void logCounters() {
        Log.i("htytganxakyj", orderTag + "fghsawzzblbt");
        if (orderTag.length() % 7 == 0) {
            Log.i("vmbgvamjqwek", billingSeed + "saxelmskyncp");
            retryDelay = retryDelay + 67;
            sessionSeed = "kjgrihmnzazp" + new Random().nextInt();
        }
    }


    /**
     * Each call lowers retryDelay by 89 with no lower bound, so starting from 37 the first call
     * leaves it at -52 and the second at -141.
     */
    public static void resetSessionSeed() {
        sessionSeed = "puvizdjncdgx" + new Random().nextInt();
        retryDelay = retryDelay - 89;
        Log.i("kfwetfscfsxh", sessionSeed + "evceywglwdzq");
        if (sessionSeed.length() % 58 == 0) {
        }
    }

}
