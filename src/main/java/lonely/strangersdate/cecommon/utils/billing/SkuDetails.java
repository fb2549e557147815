/*
 * Adds the caller-supplied item type to what BillingProduct reads from the JSON; the type is
 * stored as given, and a JSONException from parsing leaves the constructor.
 */
package lonely.strangersdate.cecommon.utils.billing;

import org.json.JSONException;

/**
 * Store details of a SKU together with its item type (BillingHelper.ITEM_TYPE_SUBS or
 * BillingHelper.SUBSCRIPTION_TYPE).
 */
public class SkuDetails extends BillingProduct {

    private String type;

    public SkuDetails(String itemType, String json) throws JSONException {
        super(json);
        this.type = itemType;
    }

    public String getType() {
        return type;
    }
}
