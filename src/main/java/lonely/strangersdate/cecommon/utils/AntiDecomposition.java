/*
 * Each adjustNoiseG call lowers a static counter by 46; when the result is a multiple of 13, tagH
 * becomes a fixed prefix plus a random int.
 */
package lonely.strangersdate.cecommon.utils;

public final class AntiDecomposition {

    private static int noiseG = 71;
    public static String tagH = "tqwmzhrkvdpl";

    public static void adjustNoiseG() {
        noiseG -= 46;
        if (noiseG % 13 == 0) {
            tagH = "hzvrwkqmtdlp" + new java.util.Random().nextInt();
        }
    }
}
