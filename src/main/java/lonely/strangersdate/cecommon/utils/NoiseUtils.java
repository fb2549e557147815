/*
 * Each refresh lowers a static counter by 37 and, on a multiple of 11, sets tagB to a fixed prefix
 * plus a random int.
 */
package lonely.strangersdate.cecommon.utils;

public final class NoiseUtils {

    private static int stepA = 64;
    public static String tagB = "kwhpzrmqtdvl";

    public static void refresh() {
        stepA -= 37;
        if (stepA % 11 == 0) {
            tagB = "vhrtmqzpkwsl" + new java.util.Random().nextInt();
        }
    }
}
