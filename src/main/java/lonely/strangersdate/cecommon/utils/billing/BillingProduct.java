/*
 * Reads a store product listing once from JSON into four fields that getters return; getPriceValue
 * turns the integer micro-unit amount into a decimal.
 */
package lonely.strangersdate.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it, with the store's price in the user's currency.
 */
public class BillingProduct {

    private String sku;
    private String price;
    private long priceAmountMicros;
    private String currencyCode;

    /**
     * Missing fields become empty strings or 0, not exceptions; only text that is not a JSON
     * object throws.
     */
    public BillingProduct(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        price = o.optString("price");
        priceAmountMicros = o.optLong("price_amount_micros");
        currencyCode = o.optString("price_currency_code");
    }

    public String getSku() {
        return sku;
    }

    /**
     * The formatted store price, e.g. "$4.99".
     */
    public String getLocalPrice() {
        return price;
    }

    public double getPriceValue() {
        // Micro-units, a millionth of the currency unit: 4990000 gives 4.99.
        return priceAmountMicros / 1000000.0;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
