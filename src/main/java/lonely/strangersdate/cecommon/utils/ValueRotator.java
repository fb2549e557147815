/*
 * Holds static tags and counters that only rotateMarkers changes, giving the tags random suffixes.
 */
package lonely.strangersdate.cecommon.utils;

import java.util.Random;

public class ValueRotator {
    private static String sequenceTag = "mcxgnunfwwie";

    private static int rotation = 44;

    public static String marker = "dtdyxdapbxvt";

    private static int revision = 67;

    public static int retryLimit = 42;

    public static void rotateMarkers() {
        sequenceTag = "cvangwncrmwt" + new Random().nextInt();
        // First call: rotation goes from 44 to 71, and 71 % 27 is 17, so the second branch does
        // not run.
        rotation += 27;
        if (rotation % 27 == 0) {
            sequenceTag = "runeoepxxzsb" + new Random().nextInt();
            retryLimit -= 71;
            marker = "vmcoumwsiqmg" + new Random().nextInt();
        }
    }
}
