/*
 * Registered SKUs and purchases live in static maps shared by every connection, so whatever a test
 * adds stays visible to all instances until reset runs. The Play service instead takes its answers
 * from the store for the signed-in account.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play's In-app Billing v3 service, the store service the billing helper binds
 * to on a device. That service cannot be had here, so this plain class answers the same calls
 * (billing support, SKU details, buy intent, owned purchases, consume) with the same bundle keys
 * and response codes. It answers unpaid: billing is supported, no SKU has details, no SKU is owned,
 * and every purchase flow ends as cancelled by the user, since there is no store screen to pay on.
 * Only a test's own call to addSkuDetails or addPurchase changes what it answers; the app never
 * calls them.
 */
public class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static final String TYPE_INAPP = "inapp";
    private static final String TYPE_SUBS = "subs";

    /** item type -> SKU -> details JSON */
    private static final Map<String, Map<String, String>> skuDetails = new HashMap<>();
    /** item type -> purchase token -> {SKU, purchase JSON, signature} */
    private static final Map<String, Map<String, String[]>> purchases = new HashMap<>();

    /**
     * The service is always there on this stand-in; binding gives a connection to it.
     */
    public static InAppBillingService connect() {
        return new InAppBillingService();
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        if (apiVersion >= 3 && (TYPE_INAPP.equals(type) || TYPE_SUBS.equals(type))) {
            return RESULT_OK;
        }
        return RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * Details for the asked SKUs of this type that a test has registered; none otherwise.
     */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList(ITEM_ID_LIST);
        Map<String, String> known = skuDetails.get(type);
        if (skus != null && known != null) {
            for (String sku : skus) {
                if (known.containsKey(sku)) {
                    details.add(known.get(sku));
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList(DETAILS_LIST, details);
        return result;
    }

    /**
     * There is no store screen to pay on, so the flow ends at once as cancelled by the user and no
     * buy intent is handed out.
     */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
        return result;
    }

    /**
     * Owned purchases of this type that a test has registered, with their signatures; none
     * otherwise. Everything fits in one page, so no continuation token is returned.
     */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // continuationToken is ignored here and every owned item comes back in one call. The Play
        // service uses that token to return the next page of purchases.
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        Map<String, String[]> owned = purchases.get(type);
        if (owned != null) {
            for (String[] purchase : owned.values()) {
                skus.add(purchase[0]);
                data.add(purchase[1]);
                signatures.add(purchase[2]);
            }
        }
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, skus);
        result.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        result.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return result;
    }

    /**
     * Only one-off ("inapp") purchases can be consumed; consuming one makes it no longer owned.
     */
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        Map<String, String[]> owned = purchases.get(TYPE_INAPP);
        if (owned == null || owned.remove(purchaseToken) == null) {
            return RESULT_ITEM_NOT_OWNED;
        }
        return RESULT_OK;
    }

    /**
     * For tests only: lists a SKU of the given type ("inapp" or "subs") with its price.
     */
    public static void addSkuDetails(String type, String sku, String price, long priceAmountMicros, String currencyCode) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", type)
                    .put("price", price)
                    .put("price_amount_micros", priceAmountMicros)
                    .put("price_currency_code", currencyCode);
            skuDetails.computeIfAbsent(type, k -> new HashMap<>()).put(sku, json.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * For tests only: makes a purchase owned. purchaseJson carries productId and purchaseToken;
     * signature is its signature as the store would send it (Base64), which the app checks
     * against its public key.
     */
    public static void addPurchase(String type, String purchaseJson, String signature) {
        try {
            JSONObject json = new JSONObject(purchaseJson);
            purchases.computeIfAbsent(type, k -> new HashMap<>()).put(json.optString("purchaseToken"),
                    new String[]{json.optString("productId"), purchaseJson, signature});
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * For tests only: back to answering unpaid.
     */
    public static void reset() {
        skuDetails.clear();
        purchases.clear();
    }
}
