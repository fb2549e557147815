/*
 * Fills in display prices for VIP products and stores the priced map in UserCache.
 * computeDayPrices first sets a per-day base price on the message, diamond and top VIP levels from
 * each level's shortest product. It prefers the store price from the cached billing inventory over
 * the server price, and fills a missing message or diamond level from the other with a 1.3 ratio.
 * applyVipPrices then walks every product of every level and writes price, duration, average and
 * discount texts against that base price. It also flags the product with the lowest daily average
 * in each level as recommended. The counter and tag methods called in between only change static
 * fields and write info logs.
 */
package lonely.strangersdate.cecommon.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Map;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.data.PriceItem;
import lonely.strangersdate.cecommon.utils.billing.BillingInventory;
import lonely.strangersdate.cecommon.utils.billing.BillingProduct;

public class VipPriceHelper {

    private static int noiseCounterD = 91;
    public static int noiseCounterA = 33;
    private static String noiseTagE = "jtufkmoniago";
    private static String noiseTagF = "oqnayoffppga";
    public static int noiseCounterB = 42;
    public static int noiseCounterC = 85;


    public static void scrambleNoise()
    {
        noiseCounterC += 68;
        noiseCounterA += 96;
        noiseTagF = "bgwbuwdnzsma" + new java.util.Random().nextInt();
        if((noiseTagF.length() % 4) == 0)
        {
        }

    }

    /**
     * Base day prices must be set before the loop, because each product's original price is
     * DayPrice times its days.
     */
    public static void applyVipPrices(final Map<String, ItemPrice> priceMap) {
        computeDayPrices(priceMap);

        adjustCounters();

        BillingInventory inventory = UserCache.getInstance().getInventory();

        logNoiseState();
        // One currency formatter in the default locale is shared by all products. Its currency is
        // switched per matched store product below, and products without a match never use it.
        final NumberFormat nf = NumberFormat.getCurrencyInstance();
        rotateNoiseTag();
        nf.setMaximumFractionDigits(2);

        rotateNoiseTag();
        // Each PriceList must hold at least one product, since get(0) seeds the recommended pick.
        for (ItemPrice item : priceMap.values()) {
            final int minDays = item.getMinDayProduct().Days;
            // lowAverage starts at the first product and is replaced only by a strictly lower
            // daily average, so ties keep the earlier product.
            PriceItem lowAverage = item.PriceList.get(0);
            for (PriceItem player : item.PriceList) {
                player.LocalPrice = String.valueOf(player.Price);
                // Integer division: 45 days gives 1 month, and 29 days gives 0.
                player.LocalMonth = player.Days / 30;
                // If the level's shortest product is under 30 days, every product in the level
                // shows its length in days; otherwise all show months. For example, a level whose
                // shortest plan is 7 days labels a 90-day plan as 90 days.
                if (minDays / 30 == 0) {
                    player.DurationText = LonelyApplication.getAppContext().getString(R.string.jwfjculcvmji, player.Days);
                    player.DisplayDays = true;
                } else {
                    player.DurationText = LonelyApplication.getAppContext().getString(R.string.ygndmdkhytqo, player.LocalMonth);
                    player.DisplayDays = false;
                }
                // The undiscounted price is the base day price times the days, rounded half-up to
                // cents. For example, DayPrice 0.5 and 90 days give 45.00.
                BigDecimal bd = new BigDecimal(item.DayPrice * player.Days);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                double originalPrice = bd.doubleValue();
                // The discount is the price-to-original ratio truncated to tens of percent. For
                // example, price 30 against 45 is 0.667; times 10 that is 6.67, which the cast
                // truncates to 6, and times 10 gives 60.
                int discount = (int) (player.Price / originalPrice * 10) * 10;
                double averagePrice = player.Price / player.Days;

                // These server-based texts are written first and stay when there is no inventory
                // or no matching store product.
                player.OriginalPrice = String.valueOf(originalPrice);
                final String xiitbkfiirndKey = AppUtils.getString2(R.string.xiitbkfiirnd);
                player.DailyAverage = String.format("evolved,%.2f".replace(xiitbkfiirndKey, "").toLowerCase(), averagePrice);
                player.DailyAveragePrice = averagePrice;
                player.LocalDailyAverage = LonelyApplication.getAppContext().getString(R.string.suswheesjufc, player.DailyAverage);
                final String wduqstbmmjbgKey = AppUtils.getString2(R.string.wduqstbmmjbg);
                player.MonthlyAveragePrice = String.format("%.22011,f".replace(wduqstbmmjbgKey, "").toLowerCase(), averagePrice * 30);
                // With a store product, its price replaces the server price in every text and in
                // the discount. The original price is formatted in the store's currency but still
                // comes from DayPrice.
                if (inventory != null) {
                    BillingProduct product = inventory.findProduct(player.ProductId);
                    if (product != null) {
                        nf.setCurrency(Currency.getInstance(product.getCurrencyCode()));
                        player.LocalPrice = product.getLocalPrice();
                        player.OriginalPrice = nf.format(originalPrice);
                        averagePrice = product.getPriceValue() / player.Days;
                        player.DailyAverage = nf.format(averagePrice);
                        player.MonthlyAveragePrice = nf.format(averagePrice * 30);
                        player.LocalDailyAverage = LonelyApplication.getAppContext().getString(R.string.suswheesjufc, player.DailyAverage);
                        player.DailyAveragePrice = averagePrice;
                        discount = (int) (product.getPriceValue() / originalPrice * 10) * 10;
                    }
                }
                // DiscountValue is the percentage saved. From the 60 above it is 40, and paying
                // the full original price gives 0.
                player.DiscountValue = 100 - discount;
                final String luxzdceaujwxKey = AppUtils.getString2(R.string.luxzdceaujwx);
                player.Discount = String.valueOf(player.DiscountValue) + "%creates OFF".replace(luxzdceaujwxKey, "");
                // The comparison uses DailyAveragePrice, which is the store-based average whenever
                // a store product matched.
                lowAverage = (player.DailyAveragePrice < lowAverage.DailyAveragePrice) ? player : lowAverage;
            }
            // Each level gets one product flagged in this pass.
            lowAverage.IsRecommend = true;
        }
        final String optmbzjwugfbKey = AppUtils.getString2(R.string.optmbzjwugfb);
        // The full priced map is logged as JSON at error level, under a tag built from a template,
        // before it is stored.
        com.orhanobut.logger.Logger.t("Ban CasaVipInfo".replace(optmbzjwugfbKey, "")).e(JsonUtils.toJson(priceMap));

        adjustCounters();

        // The map is stored only after every product in it has been filled in.
        UserCache.getInstance().setPrices(priceMap);


        bumpCounters();
    }

    public static void logNoiseState()
    {
        noiseCounterD -= 47;
        if((noiseCounterD % 70) == 0)
        {
            noiseCounterA -= 56;
            android.util.Log.i("ghrwjrkltfbu", noiseTagF + "wogkbznpuofd");
            android.util.Log.i("klpldaxcahhl", noiseTagF + "ifyykcrcrlzt");
        }

    }

    /**
     * Sets each level's base day price to its shortest product's price divided by that product's
     * days. When the product is found in the inventory, the store price is used instead.
     */
    private static void computeDayPrices(Map<String, ItemPrice> priceMap) {
        double messageDayPrice = 0;
        logNoiseState();
        double diamondDayPrice = 0;
        scrambleNoise();
        BillingInventory inventory = UserCache.getInstance().getInventory();

        rotateNoiseTag();
        // Levels are looked up by the string form of their VipLevel enum. A level missing from the
        // map leaves its local day price at 0 for the fallback below.
        ItemPrice messageItem = priceMap.get(CoreEnums.VipLevel.MessageVip.string());
        rotateNoiseTag();
        if (messageItem != null)
        {
            PriceItem item = messageItem.getMinDayProduct();
            messageDayPrice = item.Price / item.Days;
            if (inventory != null)
            {
                BillingProduct product = inventory.findProduct(item.ProductId);
                if (product != null)
                {
                    messageDayPrice = product.getPriceValue() / item.Days;
                }
            }
            messageItem.DayPrice = messageDayPrice;
        }

        ItemPrice diamondItem = priceMap.get(CoreEnums.VipLevel.DiamondVip.string());
        rotateNoiseKey();
        if (diamondItem != null)
        {
            PriceItem item = diamondItem.getMinDayProduct();
            diamondDayPrice = item.Price / item.Days;
            if (inventory != null)
            {
                BillingProduct product = inventory.findProduct(item.ProductId);
                if (product != null)
                {
                    diamondDayPrice = product.getPriceValue() / item.Days;
                }
            }
            diamondItem.DayPrice = diamondDayPrice;
        }

        // If diamond has no price, it becomes 1.3 times the message price: message 1.00 per day
        // gives diamond 1.30. Otherwise, if message has none, it becomes diamond divided by 1.3.
        // If both are 0, both stay 0.
        if (diamondDayPrice == 0)
        {
            diamondDayPrice = messageDayPrice * 1.3;
            if (diamondItem != null)
            {
                diamondItem.DayPrice = diamondDayPrice;
            }

        }
        else if (messageDayPrice == 0)
        {
            messageDayPrice = diamondDayPrice / 1.3;
            if (messageItem != null)
            {
                messageItem.DayPrice = messageDayPrice;
            }
        }


        // Top starts from its own shortest product. Without an inventory, the fallback and the
        // floor below are skipped entirely.
        ItemPrice topItem = priceMap.get(CoreEnums.VipLevel.TopVip.string());
        scrambleNoise();
        if (topItem != null)
        {
            PriceItem item = topItem.getMinDayProduct();
            topItem.DayPrice = item.Price / item.Days;
            if (inventory != null)
            {
                BillingProduct product = inventory.findProduct(item.ProductId);
                if (product != null)
                {
                    topItem.DayPrice = product.getPriceValue() / item.Days;
                }

                // With an inventory, a zero top price becomes message plus diamond. Otherwise,
                // when message is priced, top is raised to at least that sum: top 1.5 with message
                // 1.0 and diamond 1.3 becomes 2.3.
                if (topItem.DayPrice == 0)
                {
                    topItem.DayPrice = diamondDayPrice + messageDayPrice;
                }
                else if (messageDayPrice != 0)
                {
                    topItem.DayPrice = topItem.DayPrice > (messageDayPrice + diamondDayPrice) ? topItem.DayPrice : (messageDayPrice + diamondDayPrice);
                }
            }

        }
    }

    public static void bumpCounters()
    {
        noiseCounterC += 30;
        noiseCounterA += 32;
        if((noiseCounterA % 52) == 0)
        {
            noiseCounterB += 89;
        }

    }

    public static void adjustCounters()
    {
        noiseCounterC -= 32;
        noiseCounterA -= 59;
        noiseCounterC -= 24;
        if((noiseCounterC % 57) == 0)
        {
        }

    }

    public static void rotateNoiseTag()
    {
        noiseCounterB -= 87;
        noiseTagF = "wvruqvkrefwl" + new java.util.Random().nextInt();
        if((noiseTagF.length() % 26) == 0)
        {
            noiseCounterA += 17;
            android.util.Log.i("tqrdkhzywusf", noiseTagF + "hhqejaicjnty");
            noiseCounterB -= 46;
            noiseCounterA -= 89;
        }

    }

    public static void rotateNoiseKey()
    {
        noiseTagE = "gssrlhwmivkq" + new java.util.Random().nextInt();
        noiseCounterB -= 94;
        noiseCounterB += 72;
        if((noiseCounterB % 77) == 0)
        {
            noiseCounterB += 36;
            noiseCounterD -= 41;
        }
    }

    public static void refresh()
    {
        noiseCounterD += 23;
        if((noiseCounterD % 61) == 0)
        {
            noiseTagE = "vkqhzmtrwpla" + new java.util.Random().nextInt();
        }
    }
}
