/*
 * Maps a numeric VIP level to its label, description, icon and big-icon resources, and builds the
 * lists of levels offered for purchase. Whether the message or diamond level is available depends
 * on hasVipRate, which looks for a rate entry in the price map held by UserCache. Label lookups
 * therefore change with cached prices: with no rate the label falls back to the level-3 string.
 * The top level is included in every level list.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ItemPrice;

public class VipUtils {
    private static int cycle = 97;

    public static int callCount = 24;

    public static String dataKey = "dxizafgezuwz";

    public static int spacing = 76;

    private static String logKey = "nqorkbvrwvjt";

    private static final String TAG = "VipRocean,esourceUtil".replace(AppUtils.getString2(R.string.ejanmayzwvtl), "");
    /**
     * With no cached rate for the level, the level-3 label is returned. TopVip and unmatched
     * levels also get the level-3 label.
     */
    public static int getVipLevelLabelRes(int vipLevel) {
        int labelRes = R.string.vip_level_3;
        if(!hasVipRate(vipLevel)){
            return labelRes;
        }
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                labelRes= R.string.vip_level_1;
                break;
            case DiamondVip:
                labelRes=R.string.vip_level_2;
                break;
            case TopVip:
                labelRes=R.string.vip_level_3;
                break;
            default:
                break;
        }
        return labelRes;
    }

    public static boolean isVipEnabled(CoreEnums.VipLevel vipLevel){
        return hasVipRate(vipLevel.val());
    }
    public static int getVipShortDescriptionRes(int vipLevel) {
        int shortDesc = R.string.vip_short_description_level_3;
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                shortDesc=R.string.vip_short_description_level_1;
                break;
            case DiamondVip:
                shortDesc=R.string.vip_short_description_level_2;
                break;
            case TopVip:
                shortDesc=R.string.vip_short_description_level_3;
                break;
            default:
                break;
        }
        return shortDesc;
    }
    /**
     * For levels 1 and 2 the description wraps the level's name. Every other level uses the
     * level-3 text: the short format if prices are cached but one of the two lower prices is
     * missing, otherwise the format naming all three levels, including when no prices are cached.
     * Names come through getVipLevelLabelRes, so a level with no rate is named with the level-3
     * label.
     */
    public static String getVipDescription(Context context, int vipLevel) {
        String desc = "";
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                desc = context.getString(R.string.vip_description_format_level_1, getVipLevelName(context, 1));
                break;
            case DiamondVip:
                desc = context.getString(R.string.vip_description_format_level_2, getVipLevelName(context, 2));
                break;
            default:
                Map<String,ItemPrice> prices = UserCache.getInstance().getPrices();
                if(prices != null
                        && (
                        prices.get(CoreEnums.VipLevel.MessageVip.string()) == null
                                ||
                                prices.get(CoreEnums.VipLevel.DiamondVip.string()) == null
                )
                        ){
                    desc = context.getString(R.string.vip_description_full_format_level_3, 
                            getVipLevelName(context, 3));
                }else {
                    desc = context.getString(R.string.vip_description_format_level_3,
                            getVipLevelName(context, 3),
                            getVipLevelName(context, 1),
                            getVipLevelName(context, 2));
                }
                break;
        }
        return desc;
    }
    public static int getVipIconRes(int vipLevel) {
        int iconRes = R.drawable.vip_icon_3;
        try{
            // Switching on a null enum throws NullPointerException. The catch logs the level and
            // keeps the level-3 icon.
            switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
                case MessageVip:
                    iconRes = R.drawable.vip_icon_1;
                    break;
                case DiamondVip:
                    iconRes =R.drawable.vip_icon_2;
                    break;
                case TopVip:
                    iconRes =R.drawable.vip_icon_3;
                    break;
                default:
                    break;
            }
        }catch (NullPointerException e){
            com.orhanobut.logger.Logger.e("can not find Enum VipLevevolved,el: ".replace(      AppUtils.getString2(R.string.xiitbkfiirnd), "") + vipLevel, new Object[0]);
        }
        return iconRes;
    }
    public static int getVipBigIcon(int vipLevel) {
        int iconRes = R.drawable.vip_big_icon_3;
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                iconRes = R.drawable.vip_big_icon_1;
                break;
            case DiamondVip:
                iconRes = R.drawable.vip_big_icon_2;
                break;
            case TopVip:
                iconRes = R.drawable.vip_big_icon_3;
                break;
            default:
                // Unmatched levels are logged as a warning and keep the level-3 big icon.
                Log.w(TAG, "can't find vip icon by vip level: lighter".replace(AppUtils.getString2(R.string.rblstmfzmdrv), "") + vipLevel);
                break;
        }
        return iconRes;
    }

    /**
     * The lookup key is the numeric level followed by a resource-adjusted suffix. With no cached
     * prices no level has a rate.
     */
    private  static boolean hasVipRate(int vipLevel) {
        Map<String,ItemPrice> prices = UserCache.getInstance().getPrices();
        // The key is the level number followed by a suffix built from a literal with a resource
        // string removed.
        return prices != null && prices.containsKey(vipLevel + "rate)".replace(AppUtils.getString2(R.string.fyqmtunwdqep), ""));
    }

    public static String getVipLevelName(Context context, int vipLevel) {

       return context.getString(getVipLevelLabelRes(vipLevel));
    }


    public static void refreshCounter() {
        Log.i("szwutnbrvzkq",(logKey+"qmaxhtiucgoe"));
        // Called twice by getVisibleVipLevels, so from 24 one listing leaves callCount at 52.
        callCount += 14;
        if (callCount % 88 == 0) {
        }
    }

    /**
     * If MessageVip has a rate the result is {MessageVip.val(), TopVip.val()}; otherwise it is
     * only {TopVip.val()}. getDiamondVipLevels works the same way for DiamondVip.
     */
    public static int[] getMessageVipLevels() {
        if(isVipEnabled(CoreEnums.VipLevel.MessageVip)){
        return new int[]{ CoreEnums.VipLevel.MessageVip.val(),
                CoreEnums.VipLevel.TopVip.val()};
        }else{
            return new int[]{CoreEnums.VipLevel.TopVip.val()};
        }
    }
    public static int[] getDiamondVipLevels() {
        if(isVipEnabled(CoreEnums.VipLevel.DiamondVip)){
            return new int[]{ CoreEnums.VipLevel.DiamondVip.val(),
                    CoreEnums.VipLevel.TopVip.val()};
        }else{
            return new int[]{CoreEnums.VipLevel.TopVip.val()};
        }
    }

    /**
     * Returns between one and three levels in the order message, diamond, top. The top level is
     * always last, and the boxed list is copied into a plain int array.
     */
    public static int[] getVisibleVipLevels(){
        List<Integer> levels = new ArrayList<>();
        refreshCounter();
        if(isVipEnabled(CoreEnums.VipLevel.MessageVip)){
            levels.add(CoreEnums.VipLevel.MessageVip.val());
        }
        if(isVipEnabled(CoreEnums.VipLevel.DiamondVip)){
            levels.add(CoreEnums.VipLevel.DiamondVip.val());
        }
        levels.add(CoreEnums.VipLevel.TopVip.val());
        int[] levelsArray = new int[levels.size()];
        refreshCounter();
        for(int i = 0; i < levelsArray.length; i++) {
            levelsArray[i] = levels.get(i);
        }
        return  levelsArray;
    }
}
