/*
 * Sets up the main screen. On creation it starts several independent server loads: VIP prices, own
 * VIP info, question library, reply alerts and app config. Their results go into UserCache or
 * QuestionStore. It also switches on application polling and forwards app-wide broadcasts to
 * abstract hooks. Price data flows from loadVipPrices into querySkuPrices, which asks the store
 * billing service for SKU details and owned purchases. Each valid owned subscription then passes
 * through verifyPurchase and, when the server's order record requires it, submitPurchase.
 * Subclasses supply the progress indicator, the badge and the reaction hooks.
 */
package lonely.strangersdate.cecommon.ui.base;

import lonely.strangersdate.cecommon.R;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.AlertInfo;
import lonely.strangersdate.cecommon.data.AppConfig;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.data.OrderDeadline;
import lonely.strangersdate.cecommon.data.PriceItem;
import lonely.strangersdate.cecommon.data.QuestionConfig;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BillingApi;
import lonely.strangersdate.cecommon.server.ConfigApi;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.VipPriceHelper;
import lonely.strangersdate.cecommon.utils.billing.BillingHelper;
import lonely.strangersdate.cecommon.utils.billing.BillingInventory;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;
import lonely.strangersdate.cecommon.utils.billing.IabResult;
import lonely.strangersdate.cecommon.LonelyApplication;

/**
 * 主页面
 */
public abstract class MainBaseActivity extends MessageBarActivity {

    /**
     * Built once, when the class is initialised, by removing the default_tag_filler resource text
     * from the literal. The same remove-a-filler pattern produces every log string in this class.
     */
    public static final String defaultTag = "ShowBatchSayHNorwayi"
            .replace(AppUtils.getString2(R.string.default_tag_filler), "");
    /**
     * Tag used when the question library, reply alerts, app config or own VIP info fail to load.
     */
    private final String activityTag = "B2009).aseMainActivity"
            .replace(AppUtils.getString2(R.string.activity_tag_filler), "");

    /**
     * Logger tag for the price, SKU and purchase flow. It is evaluated for each instance when the
     * instance is constructed.
     */
    private final String logTag = "VKofiipInfo"
            .replace(AppUtils.getString2(R.string.log_tag_filler), "");

    /**
     * Called with false on the UI thread once the server prices are applied, and with true after
     * the store returns non-empty SKU details.
     */
    public abstract void setProgressVisible(boolean visible);

    /**
     * Receives SessionManager's total unread count, already capped at 99 by actionReceiver.
     */
    public abstract void updateBadgeCount(int badgeCount);

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It only opens the exit confirmation, and
        // leaving goes through killApp.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The five loads start back to back and run independently. Their callbacks can arrive in
        // any order, so no hook may assume another load has finished. Only this one leads to
        // further work: the SKU query and the purchase checks.
        loadVipPrices();

        loadMyVipInfo();

        loadQuestionLibrary();

        loadReplyMessages();

        loadAppConfig();

        // Network access and polling are switched on at application level, so they begin as soon
        // as a main screen is created.
        LonelyApplication.getInstance().setNetworkEnabled(true);

        LonelyApplication.getInstance().startPolling();

        // Registered last and paired with unregisterReceiver in onDestroy. Broadcasts sent before
        // this point are not received.
        registerActionReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Must mirror the registration in onCreate. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(actionReceiver);
    }

    protected void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.dialog_exit, null);

        builder.setView(view);
        builder.create();
        // show() builds and displays a dialog. The instance it returns is the one both buttons
        // dismiss.
        AlertDialog dialog = builder.show();

        // The dialog is stored as each button's tag so the listeners below can reach it through
        // v.getTag().
        view.findViewById(R.id.dialog_exit_cancel).setTag(dialog);
        view.findViewById(R.id.dialog_exit_confirm).setTag(dialog);

        view.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();
            }
        });
        view.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();

                // The dialog is dismissed first, then the whole application is ended through
                // LonelyApplication, rather than finishing only this activity.
                LonelyApplication.getInstance().killApp();
            }
        });
    }

    private void loadVipPrices() {

        BillingApi.getPrices(new ApiCallback<Map<String, ItemPrice>>() {
            @Override
            public void onSuccess(Map<String, ItemPrice> prices) {

                com.orhanobut.logger.Logger.t(logTag).e(JsonUtils.toJson(prices));

                // map the legacy vip level 3 to TopVip
                CoreEnums.VipLevel oldVipLevel = CoreEnums.VipLevel.valueOf(3);
                // Prices are keyed by VipLevel.string(). If level 3's key is present, that entry's
                // VipLevel field is rewritten to TopVip's value. The entry is then stored under
                // TopVip's key and the old key is removed, so later steps see it once, as TopVip.
                // If the server also sent a TopVip entry, put replaces it with the legacy one.
                ItemPrice legacyPrice = prices.get(oldVipLevel.string());
                if(legacyPrice != null){
                    com.orhanobut.logger.Logger.t(logTag).d((Object) "Upgrade legacyLong vip level"
                            .replace(AppUtils.getString2(R.string.vip_upgrade_log_filler), ""));

                    legacyPrice.VipLevel = CoreEnums.VipLevel.TopVip.val();

                    prices.put(CoreEnums.VipLevel.TopVip.string(), legacyPrice);
                    prices.remove(oldVipLevel.string());
                }

                // Applied immediately with the server prices. querySkuPrices applies the same map
                // again once the store reports SKU details.
                VipPriceHelper.applyVipPrices(prices);

                // The progress change and the billing setup it leads to are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProgressVisible(false);

                        // Receives the rewritten map, so the SKU query uses the product ids under
                        // TopVip's key.
                        querySkuPrices(prices);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                // On failure only a log line is written. No SKU query or purchase check runs for
                // this activity instance.
                com.orhanobut.logger.Logger.t(logTag).e("fail to queryAnd price: "
                        .replace(AppUtils.getString2(R.string.price_fail_log_filler), "") + ex.getMessage());
            }

        }, null);

    }

    /**
     * @param prices prices loaded from the server
     */
    private void querySkuPrices(final Map<String, ItemPrice> prices) {
        // Flattens every PriceList of every level into one list of ProductId values, keeping
        // duplicates. Example: two levels with three price items each give six ids, all sent to
        // the inventory query.
        final List<String> productIds = new ArrayList<>();
        for (Map.Entry<String, ItemPrice> entry : prices.entrySet()) {
            for (PriceItem item : entry.getValue().PriceList) {
                productIds.add(item.ProductId);
            }
        }

        com.orhanobut.logger.Logger.t(logTag).d((Object) ("querySkuPrices server Mostproduct id: "
                .replace(AppUtils.getString2(R.string.product_ids_log_filler), "") + productIds));

        try {
            // A new helper is created for each call, using CEConfig.publicKey. An exception from
            // construction or startSetup is caught at the end and only logged.
            final BillingHelper helper = new BillingHelper(this, CEConfig.publicKey);

            helper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                @Override
                public void onSetupFinished(IabResult result) {

                    // When setup fails the inventory is never queried, so the cached inventory and
                    // the purchase state stay as they were.
                    if (!result.isSuccess()) {
                        com.orhanobut.logger.Logger.t(logTag).e("main activity ia2006,b helper set up fail"
                                .replace(AppUtils.getString2(R.string.setup_fail_log_filler), ""));
                        return;
                    }

                    // The listener does not check result. It branches only on whether inventory is
                    // null.
                    helper.queryInventoryAsync(true, productIds, new BillingHelper.OnInventoryListener() {
                        @Override
                        public void onInventoryReceived(IabResult result, BillingInventory inventory) {

                            com.orhanobut.logger.Logger.e(new com.google.gson.Gson().toJson(inventory));

                            if (null != inventory) {
                                // The inventory is cached even when it holds no SKU details, so
                                // owned purchases are stored either way.
                                UserCache.getInstance().setInventory(inventory);

                                // Prices are re-applied and setProgressVisible(true) posted only
                                // when the store returned at least one SKU detail.
                                if (!inventory.getSkuDetails().isEmpty()) {
                                    VipPriceHelper.applyVipPrices(prices);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainBaseActivity.this.setProgressVisible(true);
                                        }
                                    });
                                }

                                //owned subscription purchase
                                for (BillingManager purchase : inventory.getPurchases()) {
                                    // Every owned purchase is logged. Only those that pass
                                    // isPurchaseValid and have the subscription item type go on to
                                    // server verification. Valid purchases of other types are
                                    // passed over without a log line.
                                    com.orhanobut.logger.Logger.t(logTag).e(purchase.getPurchaseData());
                                    if (isPurchaseValid(purchase)) {
                                        if (BillingHelper.SUBSCRIPTION_TYPE.equals(purchase.getItemType())) {

                                            com.orhanobut.logger.Logger.t(logTag).d((Object) ("owned subundertakes purchase: "
                                                    .replace(AppUtils.getString2(R.string.purchase_log_filler), "") + purchase.getPurchaseToken()));

                                            verifyPurchase(purchase);

                                        }
                                    } else {
                                        com.orhanobut.logger.Logger.t(logTag).e("owned subs purchase, but verify develop payload fail, so skip rebound.the purchase"
                                                .replace(AppUtils.getString2(R.string.invalid_purchase_log_filler), ""));
                                    }
                                }
                            }

                            // Runs whether or not inventory was null, releasing the helper created
                            // for this query.
                            helper.dispose();
                        }
                    });

                }
            });
        } catch (Exception e) {
            // The prices already applied in loadVipPrices stay in effect after this error.
            com.orhanobut.logger.Logger.e(AppUtils.describeThrowable(e));
        }
    }

    private void submitPurchase(BillingManager purchase, String payload, final long deadline) {
        // Sends the purchase, its payload and a deadline to the server. On success the returned
        // result replaces the cached profile, and its VipLevel is passed to broadcastVipLevel. On
        // failure nothing changes locally.
        BillingApi.buySubscription(purchase, payload, deadline, new ApiCallback<UserProfile.PurchaseResult>() {
            @Override
            public void onSuccess(UserProfile.PurchaseResult purchaseResult) {
                com.orhanobut.logger.Logger.d((Object) ("success: undertake"
                        .replace(AppUtils.getString2(R.string.purchase_log_filler), "") + purchaseResult.Notice));

                UserCache.getInstance().setProfile(purchaseResult);

                broadcastVipLevel(purchaseResult.VipLevel);
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {

            }
        }, null);
    }

    private void verifyPurchase(final BillingManager purchase) {
        // The same payload is used for the deadline lookup and for any later submitPurchase, so
        // both requests refer to one order.
        final String payload = buildPurchasePayload(purchase);

        BillingApi.getOrderDeadline(payload, new ApiCallback<OrderDeadline>() {
            @Override
            public void onSuccess(OrderDeadline orderDeadline) {

                com.orhanobut.logger.Logger.t(logTag).d((Object) (orderDeadline.ServerOrderId + ", purchase destrongeradline：".replace(AppUtils.getString2(R.string.deadline_log_filler), "") + DateUtils.formatCompact(orderDeadline.Deadline)));

                // order not bound to a user yet
                if (orderDeadline.UserId == 0L) {

                    // An unbound order is submitted with the store's purchase time as its deadline
                    // value.
                    submitPurchase(purchase, payload, purchase.getPurchaseTime());
                } else {
                    // A bound order is resubmitted only if its server deadline has passed and the
                    // purchase is a subscription, and it passes the old deadline. Example:
                    // deadline 1,000 ms, now 2,000 ms, subscription → submitted with 1,000. With
                    // now at 500 ms nothing is sent.
                    if (System.currentTimeMillis() > orderDeadline.Deadline.getTime()
                            && purchase.isSubscription()) {

                        submitPurchase(purchase, payload, orderDeadline.Deadline.getTime());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {

            }
        }, null);
    }

    private void loadMyVipInfo() {

        UserApi.getMyIpInfo(new ApiCallback<ExtraInfo>() {
            @Override
            public void onSuccess(ExtraInfo myInfo) {

                com.orhanobut.logger.Logger.t(logTag).i(JsonUtils.toJson(myInfo));

                // The info is cached before onVipInfoLoaded is posted, so the hook can read it
                // from UserCache.
                UserCache.getInstance().setMyInfo(myInfo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onVipInfoLoaded();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                // On failure only a log line is written, and onVipInfoLoaded is never called.
                com.orhanobut.logger.Logger.t(logTag).e(activityTag, "load my corruptedvip info fail".replace(AppUtils.getString2(R.string.vip_info_fail_log_filler), ""));
            }
        }, null,true);
    }

    private void loadQuestionLibrary() {
        // Sends the locally stored version. A successful reply is saved under its own Version,
        // together with its JSON form.
        MessageApi.updateQuestionLibrary(QuestionStore.getStoredVersion(), new ApiCallback<QuestionConfig>() {
            @Override
            public void onSuccess(final QuestionConfig questions) {
                QuestionStore.saveQuestion(questions.Version, JsonUtils.toJson(questions));
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                Log.e(activityTag, "load question library question faibehaviorled".replace(AppUtils.getString2(R.string.question_fail_log_filler), ""));
            }
        }, null);
    }

    private void loadReplyMessages() {
        MessageApi.getReplyMsgAlertInfo(new ApiCallback<AlertInfo>() {
            @Override
            public void onSuccess(AlertInfo result) {
                // Only cached. Nothing here refreshes the UI.
                UserCache.getInstance().setMsgAlert(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                Log.e(activityTag, "load reply msg alerEvent info is fail"
                        .replace(AppUtils.getString2(R.string.msg_alert_fail_log_filler), "") + ex.getMessage());
            }
        }, null);
    }

    private void loadAppConfig() {
        ConfigApi.getAppConfig(new ApiCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig result) {

                com.orhanobut.logger.Logger.t("AppCOnonfig".replace(AppUtils.getString2(R.string.app_config_tag_filler), "")).e(JsonUtils.toJson(result));

                // App config is only cached. Other code reads it from UserCache.
                UserCache.getInstance().setAppConfig(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                Log.e(activityTag, "roamingload app config fail:".replace(AppUtils.getString2(R.string.app_config_fail_log_filler), "") + ex.getMessage());
            }
        }, null);
    }

    protected void registerActionReceiver() {
        // These are the five actions actionReceiver handles. An action added there must also be
        // added here, or it is never delivered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SessionManager.unreadCountChangeAction);
        intentFilter.addAction(ImageOptions.searchFilterAction);
        intentFilter.addAction(ImageOptions.iabBuyProductAction);
        intentFilter.addAction(ImageOptions.uploadHeadSuccessAction);
        intentFilter.addAction(ImageOptions.editProfileSuccessAction);

        registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Created with the instance, so it already exists when onCreate registers it. It is registered
     * without a handler, so onReceive runs on the main thread and the hooks may touch views.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            com.orhanobut.logger.Logger.d((Object) ("main activity receiveSvenr broadcast: ".replace(AppUtils.getString2(R.string.receiver_log_filler), "")
                            + action));

            // Example: 150 unread gives a badge of 99, and 5 gives 5.
            final int maxBadge = 99;

            if (action.equals(SessionManager.unreadCountChangeAction)) {

                int unread = SessionManager.getInstance().getUnreadTotal();

                //set to limit number
                if (unread > maxBadge) {
                    unread = maxBadge;
                }

                updateBadgeCount(unread);

            } else if (action.equals(ImageOptions.searchFilterAction)) {

                onSearchFilterChanged();

            } else if (action.equals(ImageOptions.iabBuyProductAction)) {

                // A store purchase broadcast is reported as a VIP level change.
                onVipLevelChanged();

            } else if (action.equals(ImageOptions.uploadHeadSuccessAction)) {

                // ProfileHeadActivity sends uploadHeadSuccessAction after a head photo upload and
                // editProfileSuccessAction after its field save.
                onProfileUpdated();
            }else if (action.equals(ImageOptions.editProfileSuccessAction)) {

                onUserInfoChanged();
            }
        }
    };

    /**
     * These hooks run on the main thread from actionReceiver. onVipInfoLoaded is the exception: it
     * is posted after the own VIP info is cached.
     */
    public abstract void onSearchFilterChanged();

    public abstract void onVipLevelChanged();

    public abstract void onProfileUpdated();

    public abstract void onUserInfoChanged();

    public abstract void onVipInfoLoaded();
}
