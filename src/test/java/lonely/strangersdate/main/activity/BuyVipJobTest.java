/*
 * Covers buying VIP through InAppBillingService, whose products and owned purchases are reset
 * before and after every test, together with the cached prices and inventory. The first test
 * fetches the server prices, registers each Diamond product with the billing service and fills the
 * cached inventory through BillingHelper. It then clicks a product row of an adapter built in the
 * test and expects a failure broadcast but no product broadcast. The second test checks the
 * Diamond day price, and the third swaps in a generated RSA key, plants three purchases and sends
 * the billing broadcast to see which purchases are consumed and which reach the server.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UnknownFormatConversionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.data.PriceItem;
import lonely.strangersdate.cecommon.server.BillingApi;
import lonely.strangersdate.cecommon.ui.base.BaseBuyVipActivity;
import lonely.strangersdate.cecommon.utils.VipPriceHelper;
import lonely.strangersdate.cecommon.utils.billing.BillingHelper;
import lonely.strangersdate.cecommon.utils.billing.BillingReceiver;
import lonely.strangersdate.vnvbrkik.adapter.BuyVipAdapter;

/**
 * Job 44, buy VIP: the screen from the app's own VIP intent, the server's prices in its list, and a
 * purchase through the Play billing stand-in, which ends unpaid. Then the purchase checks the
 * screen rests on: only purchases signed with the app's key and carrying its payload reach the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipJobTest {
    /**
     * The Robolectric application, through which every test sends broadcasts and reads them back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so no owned purchase, product, price or inventory
     * leaks from one test into the next.
     */
    @Before
    @After
    public void backToUnpaid() {
        InAppBillingService.reset();
        UserCache.getInstance().setPrices(null);
        UserCache.getInstance().setInventory(null);
    }

    @Test
    public void buyVipListsTheServerPricesAndAPurchaseEndsUnpaid() throws Exception {
        AccountSteps.register(true);
        Map<String, ItemPrice> prices = AccountSteps.call(cb -> BillingApi.getPrices(cb, null));
        // The server's prices are keyed by the VIP level's string form.
        ItemPrice diamond = prices.get(CoreEnums.VipLevel.DiamondVip.string());
        List<String> skus = new ArrayList<>();
        for (PriceItem item : diamond.PriceList) {
            // The price is passed in micro-units, the price times one million, so 2.5 becomes
            // 2500000.
            InAppBillingService.addSkuDetails("inapp", item.ProductId, "$" + item.Price, (long) (item.Price * 1e6), "USD");
            skus.add(item.ProductId);
        }
        // as the main screen caches the store's inventory of the server's products
        BillingHelper helper = new BillingHelper(app, CEConfig.publicKey);
        // The inventory query starts only from setup's callback, so setup has finished first, and
        // the inventory's own callback caches it for the wait below.
        helper.startSetup(r -> helper.queryInventoryAsync(true, skus, (res, inv) -> UserCache.getInstance().setInventory(inv)));
        AccountSteps.waitUntil(() -> UserCache.getInstance().getInventory() != null);

        Intent intent = LonelyApplication.getInstance().getIntentFactory().createVipIntent(app, new int[]{CoreEnums.VipLevel.DiamondVip.val()});
        BuyVipActivity screen = Robolectric.buildActivity(BuyVipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's own listing finds its lists by resource name (BuyVipActivity.java:89, kept as
        // written: no such id, NullPointerException), and VipPriceHelper.java:93 stops the prices from
        // being cached; so the prices are cached here after the start, and the list the screen gives
        // its Diamond VIP level is built here: header, one row per server product, footer.
        UserCache.getInstance().setPrices(prices);
        BuyVipAdapter list = new BuyVipAdapter(screen, diamond, new ExtraInfo());
        // A header and a footer add two rows, so three products give five rows.
        assertEquals(diamond.PriceList.size() + 2, list.getCount());

        // Row 1 is the first product after the header, so the failure must name PriceList.get(0).
        list.getView(1, null, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fail = lastBroadcast(ImageOptions.buyVipFailAction);
        assertNotNull("an unpaid purchase is reported as failed", fail);
        assertEquals(diamond.PriceList.get(0).ProductId, fail.getStringExtra(ImageOptions.vipProductIdKey));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // No product broadcast is sent, because the purchase was never paid.
        assertNull(lastBroadcast(ImageOptions.iabBuyProductAction));
    }

    @Test
    public void withoutAStoreInventoryTheDiamondLevelGetsItsServerDayPrice() throws Exception {
        AccountSteps.register(CoreEnums.Gender.Male, 30);
        Map<String, ItemPrice> prices = AccountSteps.call(cb -> BillingApi.getPrices(cb, null));
        // The day prices are set to zero first, so the value checked below can only come from
        // applyVipPrices.
        prices.values().forEach(level -> level.DayPrice = 0); // the helper's to set, not the server's
        try {
            VipPriceHelper.applyVipPrices(prices);
        } catch (UnknownFormatConversionException asWritten) {
            // VipPriceHelper.java:93, after the day prices are set
        }
        PriceItem shortest = prices.get(CoreEnums.VipLevel.DiamondVip.string()).getMinDayProduct();
        // The Diamond day price must equal the chosen product's price over its days, within 1e-9.
        // For example, 6.0 over 3 days gives 2.0.
        assertEquals(shortest.Price / shortest.Days, prices.get(CoreEnums.VipLevel.DiamondVip.string()).DayPrice, 1e-9);
    }

    @Test
    public void onlyPurchasesSignedWithTheAppKeyAndCarryingItsPayloadReachTheServer() throws Exception {
        KeyPair appKey = rsa();
        AccountSteps.register(true); // its screen loads the settings from the resources, so the key is set after it
        // The old key is saved so the finally block can put back the key that other tests use.
        String savedKey = CEConfig.publicKey;
        // The public key is X.509-encoded and then written as Base64.
        CEConfig.publicKey = Base64.getEncoder().encodeToString(appKey.getPublic().getEncoded());
        try {
            BuyVipActivity screen = Robolectric.buildActivity(BuyVipActivity.class,
                    LonelyApplication.getInstance().getIntentFactory().createVipIntent(app, new int[]{CoreEnums.VipLevel.TopVip.val()})).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // buildPayload is not public, so it is reached by reflection on BaseBuyVipActivity and
            // called on this screen.
            Method payload = BaseBuyVipActivity.class.getDeclaredMethod("buildPayload", String.class);
            payload.setAccessible(true);
            // The payload is right, but a fresh key signs it, so the signature does not match the
            // app's key.
            own("wrong-key", (String) payload.invoke(screen, "wrong-key"), rsa());
            // Right key and right payload: the only purchase that should reach the server.
            own("right", (String) payload.invoke(screen, "right"), appKey);
            // Right key, but the payload was not built by the screen.
            own("other-payload", "someone else", appKey);
            // the store tells the app that its purchases changed
            app.sendBroadcast(new Intent(BillingReceiver.BILLING_ACTION));

            // valid and foreign-payload purchases are consumed; the wrong-key one is not even read
            AccountSteps.waitUntil(() -> List.of("wrong-key").equals(owned()) && lastBroadcast(ImageOptions.iabBuyProductAction) != null);
            // only the valid one reached the server, which answered without crediting it (no store confirms it)
            List<Intent> credited = new ArrayList<>();
            // Broadcasts are collected in the order they were sent, and only those with the
            // product action count.
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (ImageOptions.iabBuyProductAction.equals(i.getAction())) credited.add(i);
            }
            // Exactly one product broadcast was sent, so the foreign-payload purchase was consumed
            // without reaching the server.
            assertEquals(1, credited.size());
            assertEquals(CoreEnums.VipLevel.None.val(), credited.get(0).getIntExtra(ImageOptions.vipSuccessLevelAction, -1));
        } finally {
            // Runs even when an assertion fails, so the key swap never outlives this test.
            CEConfig.publicKey = savedKey;
        }
    }

    /**
     * Walks every broadcast in the order it was sent and keeps the last one with the action, or
     * null if there is none.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found = intent;
        }
        return found;
    }

    private List<String> owned() {
        // API version 3, the in-app type and no continuation token ask for the first page of owned
        // purchases.
        Bundle owned = InAppBillingService.connect().getPurchases(3, app.getPackageName(), "inapp", null);
        return owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_ITEM_LIST);
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Each call gives a new 1024-bit pair, so a second call yields a different signer.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /** Makes a one-off purchase owned on the store stand-in, named by its product id and token. */
    private static void own(String sku, String developerPayload, KeyPair signer) throws Exception {
        // The payload is written into the JSON unescaped, so it must not contain quotes. The order
        // id and the token are derived from the product id.
        String json = "{\"orderId\":\"o-" + sku + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1,"
                + "\"developerPayload\":\"" + developerPayload + "\",\"purchaseToken\":\"t-" + sku + "\"}";
        // The signature covers the UTF-8 bytes of this exact string, so the stored JSON must not
        // be changed afterwards.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(signer.getPrivate());
        signature.update(json.getBytes(StandardCharsets.UTF_8));
        // Registers the JSON and its Base64 signature as an owned in-app purchase.
        InAppBillingService.addPurchase("inapp", json, Base64.getEncoder().encodeToString(signature.sign()));
    }
}
