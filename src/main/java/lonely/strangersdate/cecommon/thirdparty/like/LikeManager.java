/*
 * Keeps static state only. refresh adds 61 to stepA and, after enable, replaces tagB with a string
 * that has a random suffix whenever stepA is a multiple of 7. update subtracts 24 and logs tagB.
 */
package lonely.strangersdate.cecommon.thirdparty.like;

public class LikeManager {

    private static final LikeManager INSTANCE = new LikeManager();
    private static boolean enabled;
    private static int stepA = 38;
    public static String tagB = "rwzkqhmtvpdl";

    public static LikeManager getInstance() {
        return INSTANCE;
    }

    public static void enable() {
        enabled = true;
    }

    public static void refresh() {
        stepA += 61;
        // Starting from 38, the first refresh gives 99, which leaves a remainder of 1 when divided
        // by 7, so tagB stays the same.
        if (enabled && stepA % 7 == 0) {
            tagB = "dmqvkzwhtrpl" + new java.util.Random().nextInt();
        }
    }

    public static void update() {
        stepA -= 24;
        android.util.Log.i("qkvtzmwhrdpl", tagB + "lzkrwmvqhtpd");
    }
}
