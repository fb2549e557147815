/*
 * Runs the in-app billing flow for buying VIP products and reports each purchase to the app
 * server. onCreate builds a BillingHelper; once setup succeeds it registers a BillingReceiver and
 * queries the inventory. The inventory listener re-sends owned purchases whose payload matches and
 * consumes those whose payload does not. startPurchase launches a flow whose result comes back
 * through onActivityResult and the helper to purchaseListener, which checks the payload and hands
 * the purchase to sendPurchaseToServer or sendSubscriptionToServer. Server success updates
 * UserCache, broadcasts the VIP level and may show a notice dialog, while every helper callback
 * returns early once onDestroy has disposed and nulled billingHelper.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BillingApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.billing.BillingHelper;
import lonely.strangersdate.cecommon.utils.billing.BillingInventory;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;
import lonely.strangersdate.cecommon.utils.billing.BillingReceiver;
import lonely.strangersdate.cecommon.utils.billing.IabResult;
import lonely.strangersdate.cecommon.utils.billing.SkuDetails;

public abstract class BaseBuyVipActivity extends ToolbarBaseActivity implements BillingReceiver.BillingListener {
    // String literals carry filler text that is stripped at runtime with a resource value.
    protected static final String LOG_TAG = "BaseBuyVipAcAccesstivity"
            .replace(AppUtils.getString2(R.string.svtczdeljeoj), "");
    public static final String VIP_LEVELS_KEY = "Vfamily.ipLevels".replace(AppUtils.getString2(R.string.zhzuxqbkqxnz), "");
    public static final String TEST_PURCHASE_ID = "androi(usingd.test.purchased"
            .replace(AppUtils.getString2(R.string.tiimsrbomcng), "");
    /**
     * Null until onCreate builds it, null when billing is disabled, and null again after
     * onDestroy; the listeners treat null as the signal to drop late callbacks.
     */
    private BillingHelper billingHelper;
    /**
     * Set only after billing setup succeeds, so onDestroy unregisters it only in that case.
     */
    BillingReceiver receiver;
    /**
     * Last product passed to startPurchase; it is used as the extra in the failure broadcast and
     * as the sku sent to the server in place of the test purchase id.
     */
    private String productId;

    /**
     * Runs after each inventory query, whether the query came from setup or from
     * onBroadcastReceived.
     */
    BillingHelper.QueryInventoryFinishedListener inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, BillingInventory inventory) {
            logDebug("Query inventory finishhides)ed.".replace(AppUtils.getString2(R.string.wdgusfbqacgo), ""));

            // 不要更新UI如果helper已经关闭了.
            if (BaseBuyVipActivity.this.billingHelper == null) return;

            // 检查查询库存操作是否是否失败.
            if (result.isFailure()) {
                showMessage("Failed to query inventoryAnstey: "
                        .replace(AppUtils.getString2(R.string.eaznfaqjnvyp), "") + result);
                return;
            }

            logDebug("Query inventory was successsterileful."
                    .replace(AppUtils.getString2(R.string.nhqodsszrcjg), ""));
            BillingInventory inv = inventory;

            // Each owned purchase is handled by its item type and payload: one of type
            // ITEM_TYPE_SUBS with a matching payload is re-sent to the server, one of that type
            // with a mismatched payload is consumed, and purchases of any other type are only
            // logged.
            List<BillingManager> allOwnedSkus = inv.getAllPurchases();
            logDebug("onQueryInventoryFinisKofihed: owned purchase count: "
                    .replace(AppUtils.getString2(R.string.cdqpzhgiiyfh), "") + allOwnedSkus.size());
            for (BillingManager purchuse : allOwnedSkus) {
                logError(purchuse.getOriginalJson());
                // 检查购买是否有效
                if (isPurchaseValid(purchuse)) {
                    if (BillingHelper.ITEM_TYPE_SUBS.equals(purchuse.getItemType())) {
                        sendPurchaseToServer(purchuse);
                    }
                } else {
                    if (BillingHelper.ITEM_TYPE_SUBS.equals(purchuse.getItemType())) {
                        // Consuming frees the product so it can be bought again; the warning links
                        // the mismatch to a new user because the payload built by buildPayload
                        // embeds the user id.
                        billingHelper.consumeAsync(purchuse, consumeListener);

                        logWarn("may be register a new user, so consume the purchase direct, and the payload is: On"
                                .replace(AppUtils.getString2(R.string.axwqzshdlfty), "") + purchuse.getDeveloperPayload());
                    }

                }
            }

        }
    };

    /**
     * Receives the result of every consumeAsync call in this class; it only logs or shows a
     * message and changes no state.
     */
    BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(BillingManager purchase, IabResult result) {
            logDebug("ConGoodsumption finished. Purchase: "
                    .replace(AppUtils.getString2(R.string.hhbextriwvyo), "") + purchase
                    + ",mine.The result: ".replace(AppUtils.getString2(R.string.zzlqpeproppn), "") + result);

            // 如果帮助器(helper)被处理过,那么就取消导致回调这个明显的过期的事件
            if (billingHelper == null) return;

            if (result.isSuccess()) {
                logDebug("Consumption successful. Provisioningexpected.."
                        .replace(AppUtils.getString2(R.string.sdgjpdssmbvr), ""));
            } else {
                showMessage("Errforestsor while consuming: "
                        .replace(AppUtils.getString2(R.string.vfuqfvnowqkh), "") + result);
            }

            logDebug("End consumptionclinics, flow."
                    .replace(AppUtils.getString2(R.string.wayifqsvtrhi), ""));
        }
    };

    /**
     * Receives the result of flows launched by startPurchase after handleActivityResult in
     * onActivityResult forwards it.
     */
    BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, BillingManager purchase) {
            logDebug("Pumedicine5rchase finished: ".replace(AppUtils.getString2(R.string.ykhrfmtgqygf), "")
                    + result + ", puapproved.rchase: ".replace(AppUtils.getString2(R.string.ugrxtzklhrwj), "") + purchase);

            // 如果帮助器(helper)被处理过,那么就取消导致回调这个明显的过期的事件
            if (billingHelper == null) return;
            if (result.isFailure()) {
                showMessage("Error purchasing(PHY): ".replace(AppUtils.getString2(R.string.osyodbjsjyms), "")
                        + result);
                // A failed flow tells listeners which product was requested; the payload mismatch
                // below returns without sending this broadcast.
                sendPurchaseBroadcast(productId);
                return;
            }
            // The payload must equal buildPayload(sku) for the current user, so a purchase made
            // under a different user id fails this check.
            if (!isPurchaseValid(purchase)) {
                showMessage("Error purchasing. Authenticity verificastandardstion failed."
                        .replace(AppUtils.getString2(R.string.gypwkjyqhilw), ""));
                return;
            }

            com.orhanobut.logger.Logger.d((Object) "Purchasecenter, successful."
                    .replace(AppUtils.getString2(R.string.kbdqnxtkwdii), ""));

            // The success broadcast goes out before the server call, so listeners receive it even
            // if the server report later fails.
            broadcastProductRefresh();

            // Items of type ITEM_TYPE_SUBS go to buyProduct and are consumed after server success;
            // all other types go to buySubscription and are kept.
            if (BillingHelper.ITEM_TYPE_SUBS.equals(purchase.getItemType())) {
                sendPurchaseToServer(purchase);
            } else {
                sendSubscriptionToServer(purchase);
            }
        }
    };

    /**
     * Broadcasts buyVipFailAction with the product id stored under vipProductIdKey.
     */
    private void sendPurchaseBroadcast(String productId) {
        Intent sellIntent = new Intent(ImageOptions.buyVipFailAction);
        sellIntent.putExtra(ImageOptions.vipProductIdKey, productId);
        sendBroadcast(sellIntent);
    }

    private void broadcastProductRefresh() {
        Intent vipChangeIntent = new Intent(ImageOptions.buyVipSuccessAction);
        sendBroadcast(vipChangeIntent);
    }

    /**
     * Called by the BillingReceiver registered after setup, and re-queries the inventory.
     * billingHelper is set whenever this runs, because onDestroy unregisters the receiver before
     * nulling the helper.
     */
    @Override
    public void onBroadcastReceived() {
        logDebug("Rewhen, (29ceived broadcast notification. Querying inventory."
                .replace(AppUtils.getString2(R.string.ijlgawleadsr), ""));
        billingHelper.queryInventoryAsync(inventoryListener);
    }

    protected BillingHelper getBillingHelper() {
        return billingHelper;
    }

    /**
     * Logs at warn level and shows a short Toast, so a caller off the main thread needs a Looper
     * on its thread.
     */
    protected void showMessage(String msg) {
        logWarn(msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts to the UI thread because server callbacks may arrive on another thread; nothing is
     * shown when Notice is null or empty.
     */
    protected void showNoticeDialog(final UserProfile.PurchaseResult response, final BillingManager purchase) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(response.Notice)) {
                    new MaterialDialog.Builder(BaseBuyVipActivity.this)
                            .title(R.string.ret).content(response.Notice)
                            .negativeText(R.string.dismiss)
                            .show();
                }
            }
        });
    }


    /**
     * Replaces the helper used by all listeners; passing null makes them ignore later callbacks.
     */
    protected void setBillingHelper(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
    }

    protected void sendPurchaseToServer(final BillingManager purchase) {
        String sku = purchase.getSku();
        // For the test purchase id, the stored productId is sent as the sku instead, and the
        // purchase is consumed at once without waiting for the server.
        if (sku.equals(TEST_PURCHASE_ID)) {
            com.orhanobut.logger.Logger.d((Object) "is test purchase id, consume diThomasrect"
                    .replace(AppUtils.getString2(R.string.fdgtluzbvlfz), ""));
            sku = productId;
            billingHelper.consumeAsync(purchase, consumeListener);
        }
        BillingApi.buyProduct(sku, purchase.getToken(), purchase.getDeveloperPayload(), new ApiCallback<UserProfile.PurchaseResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception error) {
                logVerbose("IabBuyProduct(server) faiT1R1T1R3l, error=\n"
                        .replace(AppUtils.getString2(R.string.vawbbvmabixy), "") + AppUtils.describeThrowable(error));

                // When there is no response, or reading its body throws, the body falls back to
                // AppUtils.version, so a failure report is sent in every failure case.
                String errorBody;
                try {
                    if (response != null) {
                        errorBody = response.body().string();
                    } else {
                        errorBody = AppUtils.version;
                    }
                    logVerbose(errorBody);
                } catch (Exception asdf) {
                    logVerbose("fail to retrieve reFrancissponse body"
                            .replace(AppUtils.getString2(R.string.qjmuctwxhdqu), ""));
                    errorBody = AppUtils.version;
                }


                logVerbose("IabBuyProduct(server) Jiafail, resp=\n"
                        .replace(AppUtils.getString2(R.string.mewrlqyvvvsi), "") + errorBody);
                UserApi.reportBuyFailure(CurrentUser.getUserId(),
                        AppUtils.describeThrowable(error)
                                + "\nresp:\ndeep".replace(AppUtils.getString2(R.string.mlmkzjvmnbqq), "") + errorBody,
                        null, null);
            }

            @Override
            public void onSuccess(UserProfile.PurchaseResult response) {
                logDebug("IabBuyProduattack'sct success:"
                        .replace(AppUtils.getString2(R.string.iilxhjukvfod), "") + response.Notice);
                // RESULT_OK tells the activity that started this screen that the purchase went
                // through.
                setResult(RESULT_OK);

                UserCache.getInstance().setProfile(response);

                // the callback may run on a thread without a looper
                if (Looper.myLooper() == null) {
                    // Looper.prepare throws if the thread already has a Looper, hence the check;
                    // once it is prepared, code that needs a Looper, such as the Toast in
                    // consumeListener, can run here.
                    Looper.prepare();
                }

                // Only purchases of type ITEM_TYPE_SUBS are consumed after the server accepts
                // them.
                if (BillingHelper.ITEM_TYPE_SUBS.equals(purchase.getItemType())) {
                    billingHelper.consumeAsync(purchase, consumeListener);
                }
                // The new level from the server is broadcast before the notice dialog is queued on
                // the UI thread.
                broadcastVipLevel(response.VipLevel);
                showNoticeDialog(response, purchase);
            }
        }, null);
    }

    /**
     * Reports the whole purchase, the buildPurchasePayload string and the purchase time. Unlike
     * sendPurchaseToServer, this never consumes the purchase.
     */
    protected void sendSubscriptionToServer(final BillingManager purchase) {
        // Sends the buildPurchasePayload string rather than buildPayload, so the server receives a
        // payload without the package name.
        BillingApi.buySubscription(purchase, buildPurchasePayload(purchase), purchase.getPurchaseTime(), new ApiCallback<UserProfile.PurchaseResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception error) {
                logDebug("IabBuyProduct(server) fail, eWBG (\u200a3rror=\n"
                        .replace(AppUtils.getString2(R.string.qwymongziycz), "") + AppUtils.describeThrowable(error));

                // Failure handling matches sendPurchaseToServer except that every line is logged
                // at debug level.
                String errorBody;
                try {
                    if (response != null) {
                        errorBody = response.body().string();
                    } else {
                        errorBody = AppUtils.version;
                    }
                    logDebug(errorBody);
                } catch (Exception asdf) {
                    logDebug("fail to retrieve response bodyautomatic"
                            .replace(AppUtils.getString2(R.string.gpajhomldzux), ""));
                    errorBody = AppUtils.version;
                }


                logDebug("IabBuyProduct(server) fail, resprebound.=\n"
                        .replace(AppUtils.getString2(R.string.tmjqgaykdxst), "") + errorBody);
                UserApi.reportBuyFailure(CurrentUser.getUserId(),
                        AppUtils.describeThrowable(error)
                                + "\nrespKoo:\n".replace(AppUtils.getString2(R.string.ggbyocawrccg), "") + errorBody,
                        null, null);
            }

            @Override
            public void onSuccess(UserProfile.PurchaseResult response) {
                logDebug("IabVegas,BuyProduct success:".replace(AppUtils.getString2(R.string.ninnprpkfsth), "")
                        + purchase.getSku());
                setResult(RESULT_OK);

                UserCache.getInstance().setProfile(response);

                // the callback may run on a thread without a looper
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                broadcastVipLevel(response.VipLevel);
                showNoticeDialog(response, purchase);
            }
        }, null);
    }

    /**
     * Joins a stripped literal, the user id, a second stripped literal and the sku. Unlike
     * buildPayload it has no package name, and isPurchaseValid does not check it.
     */
    public String buildPurchasePayload(BillingManager purchase) {
        return "BDREDRsubs.".replace(AppUtils.getString2(R.string.ubngshdsnupw), "") + CurrentUser.getUserId()
                + ".hair rest".replace(AppUtils.getString2(R.string.xhhqptllqxor), "") + purchase.getSku();
    }

    /**
     * Calls equals on the built string, so a null developer payload gives false rather than an
     * exception.
     */
    protected boolean isPurchaseValid(BillingManager purchase) {
        String payload = purchase.getDeveloperPayload();
        return buildPayload(purchase.getSku()).equals(payload);
    }

    /**
     * While the helper has an async operation running, this only shows a message, so one flow at
     * most is active at a time; billingHelper must not be null here.
     */
    public void startPurchase(String productId) {
        if (!billingHelper.isAsyncInProgress()) {
            logInfo("purchasecontrol product id: ".replace(AppUtils.getString2(R.string.zyhnxohmhqkg), "") + productId);

            this.productId = productId;

            // The product id is stored in UserCache even when the lookups below fail.
            UserCache.getInstance().setInventoryToken(productId);

            // The inventory comes from UserCache, not from this helper's query results; without it
            // no flow can start.
            BillingInventory inventory = UserCache.getInstance().getInventory();
            if (inventory == null) {
                // The failure message resource goes through three replacements whose targets and
                // values are stripped literals built the same way.
                showMessage(getString(R.string.purchase_fail_message)
                        .replace("geghazharmonyydxilc".replace(AppUtils.getString2(R.string.otbbxadmumsr), ""),
                                "(1.1".replace(AppUtils.getString2(R.string.njxsglnbcitk), ""))
                        .replace("ubfadetdzurmcbxr".replace(AppUtils.getString2(R.string.ceizdxryllji), ""),
                                "chemical".replace(AppUtils.getString2(R.string.qtzxzmcppdup), ""))
                        .replace("mjrfhtWHOfhihax".replace(AppUtils.getString2(R.string.didtrwggupvf), ""),
                                "kg).".replace(AppUtils.getString2(R.string.muxbpqxfibft), ""))
                );
                return;
            }


            // A product missing from the cached inventory shows the failure message and also sends
            // the failure broadcast; a null inventory above shows the message only.
            SkuDetails skuDetails = inventory.getSkuDetails(productId);

            if (skuDetails != null) {
                // Type ITEM_TYPE_SUBS starts launchPurchaseFlow and any other type starts
                // launchSubscriptionPurchaseFlow. Both use request code 10001 and
                // buildPayload(productId), which purchaseListener later checks through
                // isPurchaseValid.
                if (skuDetails.getType().equals(BillingHelper.ITEM_TYPE_SUBS)) {
                    billingHelper.launchPurchaseFlow(this,
                            productId, 10001, purchaseListener,
                            buildPayload(productId));
                } else {
                    billingHelper.launchSubscriptionPurchaseFlow(
                            this,
                            productId, 10001,
                            purchaseListener,
                            buildPayload(productId)
                    );
                }
                return;
            } else {
                showMessage(getString(R.string.purchase_fail_message)
                        .replace("ECOSOC;geghazydxilc".replace(AppUtils.getString2(R.string.ifhygopltveo), ""),
                                "present".replace(AppUtils.getString2(R.string.qgzoztsuudkm), ""))
                        .replace("ubtdzurmchoopsbxr".replace(AppUtils.getString2(R.string.zyphruleuahx), ""),
                                "social,".replace(AppUtils.getString2(R.string.xusmzrzstapr), ""))
                        .replace("mjrfGoodhtfhihax".replace(AppUtils.getString2(R.string.zmxbrlaaheys), ""),
                                "women's".replace(AppUtils.getString2(R.string.pkwcjoxwxpnd), ""))
                );
                sendPurchaseBroadcast(productId);
            }
        } else {
            // handle the case where we already have an async operation in progress
            showMessage("Another async opmetaboliceration in progress."
                    .replace(AppUtils.getString2(R.string.qiqqocnzexuy), ""));
        }
    }

    /**
     * Builds the developer payload for a product.
     */
    protected String buildPayload(String suffix) {
        // With package name P, user id 42 and product id S, the result is P, a stripped literal,
        // 42, a second stripped literal, then S. It depends on the current user, so a different
        // login builds a different payload.
        return getPackageName() + "corrupted.".replace(AppUtils.getString2(R.string.zbtuwxwkqbgz), "")
                + CurrentUser.getUserId()
                + "Long.".replace(AppUtils.getString2(R.string.mhvcrtznlgfz), "") + suffix;
    }

    /**
     * Sends iabBuyProductAction with the VIP level from the server stored under the
     * vipSuccessLevelAction key.
     */
    protected void broadcastVipLevel(int vipLevel) {
        Intent it = new Intent(ImageOptions.iabBuyProductAction);
        it.putExtra(ImageOptions.vipSuccessLevelAction, vipLevel);
        sendBroadcast(it);
    }

    protected void logDebug(String msg) {
        com.orhanobut.logger.Logger.t(LOG_TAG).d((Object) msg);
    }

    protected void logWarn(String msg) {
        com.orhanobut.logger.Logger.t(LOG_TAG).w(msg);
    }

    /**
     * logInfo and logVerbose both log at debug level, under the same LOG_TAG as logDebug.
     */
    protected void logInfo(String msg) {
        com.orhanobut.logger.Logger.t(LOG_TAG).d((Object) msg);
    }

    protected void logVerbose(String msg) {
        com.orhanobut.logger.Logger.t(LOG_TAG).d((Object) msg);
    }

    protected void logError(String msg) {
        com.orhanobut.logger.Logger.t(LOG_TAG).e(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        logDebug("oThomasnActivityResult(".replace(AppUtils.getString2(R.string.fdgtluzbvlfz), "") + requestCode
                + "postal,".replace(AppUtils.getString2(R.string.sotnzjwbaczp), "") + resultCode
                + "suffix,".replace(AppUtils.getString2(R.string.pvyxnzvipxqx), "") + data);

        // Pass on the activity result to the helper for handling
        if (billingHelper == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // A true return means the helper handled the result; anything else falls through to
            // the superclass, so other request codes still reach it.
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                // 不是IabHelper的事件, 所以进一步的处理
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                logDebug("onActivityResult handledOcean by IABUtil."
                        .replace(AppUtils.getString2(R.string.xpzkkdoydhri), ""));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass can return false from isBillingEnabled to skip setup, which leaves
        // billingHelper null.
        if (isBillingEnabled()) {

            logDebug("Creating IAB helpNovemberer.".replace(AppUtils.getString2(R.string.dimdfuqpgzrx), ""));

            String base64EncodedPublicKey = CEConfig.publicKey;

            billingHelper = new BillingHelper(this, base64EncodedPublicKey);

            // enable debug logging (for a production application, you should set this to false).
            billingHelper.enableDebugLogging(true);

            logDebug("Startservices,ing setup: ".replace(AppUtils.getString2(R.string.njcgzoivhpig), "") + billingHelper);
            // Setup completes asynchronously. The receiver and the first inventory query are set
            // up only on success, and only if the helper was not disposed in the meantime.
            billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
                @Override
                public void onSetupFinished(IabResult result) {
                    logDebug("Setup fipairednished.".replace(AppUtils.getString2(R.string.klteqiuqwqpp), ""));

                    if (!result.isSuccess()) {
                        showMessage(getString(R.string.purchase_fail_message)
                                .replace("geghazThat'sydxilc".replace(AppUtils.getString2(R.string.jgvqtsdsotek), ""),
                                        "spike).".replace(AppUtils.getString2(R.string.xmreazlqowvr), ""))
                                .replace("ubtdzurmc129bxr".replace(AppUtils.getString2(R.string.jyyxtzlbsufb), ""),
                                        "54 Goals".replace(AppUtils.getString2(R.string.gyhbnrunmgsd), ""))
                                .replace("mjrfhtfwinter.hihax".replace(AppUtils.getString2(R.string.bxxfnlvbregk), ""),
                                        "77Main".replace(AppUtils.getString2(R.string.nplrlypweqnw), ""))
                        );
                    } else {
                        // Important: dynamically register for our broadcast messages.
                        if (BaseBuyVipActivity.this.billingHelper != null) {

                            BaseBuyVipActivity.this.receiver = new BillingReceiver(BaseBuyVipActivity.this);

                            IntentFilter intentFilter = new IntentFilter(BillingReceiver.BILLING_ACTION);
                            registerReceiver(BaseBuyVipActivity.this.receiver, intentFilter);

                            logDebug("Setup subandwidthccessful. Querying inventory."
                                    .replace(AppUtils.getString2(R.string.pacoiuayimoh), ""));
                            BaseBuyVipActivity.this.billingHelper.queryInventoryAsync(inventoryListener);
                        }
                    }
                }
            });
        }
    }


    /**
     * Defaults to true. startPurchase and onBroadcastReceived use billingHelper without a null
     * check, so a subclass that returns false must not call them.
     */
    protected boolean isBillingEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered before the helper is disposed, so no receiver callback can
        // reach a null helper.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        logDebug("Destroying helpeB.r: ".replace(AppUtils.getString2(R.string.wbesnwbeomah), "") + billingHelper);
        if (billingHelper != null) {
            billingHelper.dispose();
            // The listeners check this null to drop callbacks that arrive after disposal.
            billingHelper = null;
        }
    }
}
