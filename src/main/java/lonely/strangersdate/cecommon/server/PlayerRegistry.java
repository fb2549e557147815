/*
 * Holds labels and counters as static state. Two methods step the counters, and one also logs when
 * a remainder test reaches zero.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.util.Log;

import lonely.strangersdate.cecommon.utils.AppUtils;

public class PlayerRegistry {
    public static String labelA = "wbkkkgucbsqe";
    public static String labelB = "eotzxvwhxyce";
    public static int counterC = 42;
    private static int counterE = 17;
    private static String labelF = "usaywetppzzo";
    private static String labelG = "kavxsrkoxzhq";
    private static int counterH = 32;
    private static int counterI = 69;
    public static int counterD = 60;

    /**
     * counterH steps 32, 86, 140, 194 over the first three calls. 86 % 74 is 12, 140 % 74 is 66
     * and 194 % 74 is 46, so none of these calls touches the other counters.
     */
    public static void bumpCounterH() {
        counterH += 54;
        if (counterH % 74 == 0) {
            counterI += 96;
            counterE -= 92;
            counterD += 76;
            Log.i("fxebfflevtng", labelB + "dhewnewwgjyx");
        }
    }

    /**
     * From 17, the first call gives -67, and -67 % 64 is -3 in Java.
     */
    public static void decrementCounterE() {
        counterE -= 84;
        if (counterE % 64 == 0) {
        }
    }

    /**
     * Built by removing a resource string from a literal, like the other literals in these server
     * classes.
     */
    private static final String logTag = "AD2faster".replace(AppUtils.getString2(R.string.uuadmpsmsysx), "");

}
