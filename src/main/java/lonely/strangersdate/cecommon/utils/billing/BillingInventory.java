/*
 * Two maps keyed by SKU collect what BillingHelper.queryInventory finds; package-private adders
 * fill them, public getters read them, and check only shifts an unrelated static counter.
 */
package lonely.strangersdate.cecommon.utils.billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one billing query found: store details of the asked SKUs and the owned purchases, each by
 * SKU. Kept in UserCache as JSON.
 */
public class BillingInventory {

    private static int noiseCounterA = 82;
    private static String noiseTagB = "bsxowfqenhmt";

    /**
     * Keyed by SKU: adding details or a purchase for a SKU already present replaces the earlier
     * entry.
     */
    private Map<String, SkuDetails> skuMap = new HashMap<>();
    private Map<String, BillingManager> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    /**
     * A live view of the map's values, not a copy.
     */
    public Collection<SkuDetails> getSkuDetails() {
        return skuMap.values();
    }

    /**
     * Same lookup as getSkuDetails, returned as the BillingProduct type; null when the SKU was not
     * queried.
     */
    public BillingProduct findProduct(String sku) {
        return skuMap.get(sku);
    }

    /**
     * A new list each call, so callers may change it without touching the inventory; its order
     * follows the HashMap and is not fixed.
     */
    public List<BillingManager> getAllPurchases() {
        return new ArrayList<>(purchaseMap.values());
    }

    public List<BillingManager> getPurchases() {
        return getAllPurchases();
    }

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }

    void addPurchase(BillingManager purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    /**
     * Only shifts static fields, by 36 per call, and has no effect on the maps.
     */
    public static void check() {
        noiseCounterA -= 36;
        if ((noiseCounterA % 41) == 0) {
            noiseTagB = "kaytdhwlgrcu" + new java.util.Random().nextInt();
        }
    }
}
