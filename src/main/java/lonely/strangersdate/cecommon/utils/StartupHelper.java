/*
 * Each warmUp raises a static counter by 53 and, on a multiple of 17, sets tagB to a fixed prefix
 * plus a random int.
 */
package lonely.strangersdate.cecommon.utils;

public final class StartupHelper {

    private static int stepA = 29;
    public static String tagB = "mzqtrwkdhvpl";

    public static void warmUp() {
        stepA += 53;
        if (stepA % 17 == 0) {
            tagB = "pldkqwzrmtvh" + new java.util.Random().nextInt();
        }
    }
}
