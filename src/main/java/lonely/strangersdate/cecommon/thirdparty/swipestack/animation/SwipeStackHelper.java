/*
 * Holds a few static counters and strings, a routine that rebuilds one of those strings from a
 * random number, and an Animator listener base whose start, repeat and cancel callbacks do
 * nothing.
 */
package lonely.strangersdate.cecommon.thirdparty.swipestack.animation;

import android.animation.Animator;
import android.util.Log;

import java.util.Random;

public class SwipeStackHelper {
    public static int maxItems = 42;
    public static String defaultLabel = "dbwfodqqzjuc";
    private static String cacheKey = "clzdvjyeycjw";
    private static String headerName = "xtjmeahbnjsn";
    private static String sessionToken = "vyldmcytyihm";
    private static String logMessage = "gjzpaabbvwsc";
    private static int retryCount = 30;
    private static int batchSize = 48;
    private static int timeoutSeconds = 79;
    
    /**
     * Each call replaces sessionToken with a fixed prefix plus a fresh random int, and writes a
     * log line only when the new token's length is a multiple of 92.
     */
    public static void refreshSeed() {
        sessionToken = "judbfchicwmc" + new Random().nextInt();
        if (sessionToken.length() % 92 == 0) {
            logMessage = "pkyhvfpnpglp" + new Random().nextInt();
            Log.i("oztqobnloeep", logMessage + "wymfrwjtvpcw");
        }
    }
    
    /**
     * Subclasses implement only the callbacks they need; onAnimationEnd is not implemented here,
     * so every concrete subclass must supply it.
     */
    public static abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }
}
