/*
 * Two static counters and a tag change on each call: prepare subtracts 22 and logs only on a
 * multiple of 31 (from 38, that is the thirteenth call, at -248); refresh adds 67 and
 * re-randomizes the tag.
 */
package lonely.strangersdate.cecommon.utils.billing;

public class BillingUtils {

    private static int noiseCounterA = 38;
    private static int noiseCounterB = 15;
    private static String noiseTagC = "rlyhkwvoqdzm";

    public static void prepare() {
        noiseCounterA -= 22;
        if ((noiseCounterA % 31) == 0) {
            android.util.Log.i("xnqfjtcwbhpk", noiseTagC + "mvzlgteyrsau");
        }
    }

    public static void refresh() {
        noiseCounterB += 67;
        noiseTagC = "cwdjfnxrakbq" + new java.util.Random().nextInt();
    }
}
