/*
 * Holds only a static counter that refresh raises by 71, setting noiseTagB to a fixed prefix plus
 * a random int when it hits a multiple of 23.
 */
package lonely.strangersdate.cecommon.utils.billing;

public class BillingManager2 {

    private static int noiseCounterA = 46;
    private static String noiseTagB = "ztcmbqhwyrlo";

    public static void refresh() {
        noiseCounterA += 71;
        if ((noiseCounterA % 23) == 0) {
            noiseTagB = "pgfxkdsnjqwe" + new java.util.Random().nextInt();
        }
    }
}
