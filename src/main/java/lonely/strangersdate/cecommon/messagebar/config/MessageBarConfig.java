/*
 * Holds static tag strings. refreshConfig gives randomTag a new random-number suffix and writes
 * one info log line built from logPrefix.
 */
package lonely.strangersdate.cecommon.messagebar.config;

import android.util.Log;

import java.util.Random;

public class MessageBarConfig {
    public static String primaryTag = "mbbvdfyrtnoy";
    private static String hiddenTag = "gggolmthqwut";
    private static String randomTag = "vvetkfhbgotw";
    public static String secondaryTag = "icturkkjerhy";
    public static String logPrefix = "ugypgsctcqzx";
    public static void refreshConfig() {
        Random random = new Random();
        // A new Random is made on each call. nextInt can be negative, so the suffix may carry a
        // minus sign.
        randomTag = "ewsnuhaeboke"+random.nextInt();
	    Log.i("iaflsgetflbz", logPrefix+"nvgweefiiltv");
	    if(logPrefix.length() % 48 == 0){

	    }
    }
}
