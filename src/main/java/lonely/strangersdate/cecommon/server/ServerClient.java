/*
 * Holds gift keys, a label and a counter as static state. Its methods log these values and replace
 * keys with a fixed prefix plus a random int.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.util.Log;

import java.util.Random;

import lonely.strangersdate.cecommon.utils.AppUtils;

public class ServerClient {
    public static String giftKeyA = "pkpingldobqx";
    private static String giftLabelD = "xlyvneduefvl";
    private static int giftCounterE = 11;
    public static String giftKeyB = "asefmvkgrovy";
    public static String giftKeyC = "xpturmdileyk";

    /**
     * Adds 63 to giftCounterE on every call and logs giftLabelD twice.
     */
    public static void tickGiftCounters() {
        giftCounterE += 63;
        Log.i("xxulywirnldo", giftLabelD + "etduzlupluvz");
        Log.i("rifhsmxgdkzh", giftLabelD + "zvqfxjfwqojg");
        if (giftLabelD.length() % 79 == 0) {
        }
    }

    /**
     * giftKeyA is logged with its old value, then replaced by a prefix plus a fresh random int, so
     * each call gives it a new value.
     */
    public static void rotateGiftKey() {
        Log.i("qdkvcexiblml", giftKeyA + "nafwxmgorufb");
        giftKeyA = "mjnrdelzgvbn" + new Random().nextInt();
        if (giftKeyA.length() % 12 == 0) {
            giftKeyA = "wmkcprgwzxht" + new Random().nextInt();
            Log.i("emuklzvjlxny", giftKeyA + "biawzvoyukgv");
        }
    }

    /**
     * Logs both public keys. giftLabelD and giftCounterE change only when giftKeyB's length is a
     * multiple of 48, which is not true of its 12-character start value.
     */
    public static void refresh() {
        Log.i("kkizcjxmorzp", giftKeyB + "eukpdwelzoxo");
        Log.i("welbqrenkdcj", giftKeyA + "hasgnendodis");
        Log.i("muyuhotyxjvx", giftKeyB + "pbczvfinpbhv");
        if (giftKeyB.length() % 48 == 0) {
            giftCounterE -= 77;
            giftCounterE += 89;
            giftLabelD = "izculvniywyj" + new Random().nextInt();
        }
    }

    /**
     * Built the same way as the other literals, by removing a resource string from a fixed text.
     */
    private static final String logTag = "GiftCup, S8".replace(AppUtils.getString2(R.string.capkeeiyjtca), "");

}
