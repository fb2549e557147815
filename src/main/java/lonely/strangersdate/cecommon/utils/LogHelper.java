/*
 * Holds static text and counter fields that its three methods change. Two of the methods write
 * info-level log lines built from those texts, and no code in this class reads the counters back.
 */
package lonely.strangersdate.cecommon.utils;

public class LogHelper {

    public static String noiseTextA = "lxqzbpuidetq";
    private static int noiseCountC = 100;
    private static int noiseCountD = 34;
    private static String noiseTextE = "gaulbcmslhbk";
    private static String noiseTextF = "cexyozlbtbxr";
    public static String noiseTextB = "ogfxugldtsux";
    private static String noiseTextG = "rsyunjkelthl";

    /**
     * Each call replaces noiseTextG with a fixed prefix plus a random int and lowers noiseCountC
     * by 10. The log line that follows prints noiseTextE, not the text just replaced.
     */
    public static void refreshNoise() {
        noiseTextG = "bgkofytfwxpa" + new java.util.Random().nextInt();
        noiseCountC -= 10;
        android.util.Log.i("otzpcbpckvgj", noiseTextE + "cvxwiiwksvut");
        if (noiseTextE.length() % 92 == 0) {
            android.util.Log.i("gsqakuilrkee", noiseTextB + "nbcjwgwimeji");
            noiseTextE = "vbtfhlrqjpor" + new java.util.Random().nextInt();
            noiseTextA = "zafipalytlyu" + new java.util.Random().nextInt();
            noiseCountC -= 90;
        }


    }

    public static void log() {
        android.util.Log.i("wfhrqkzpmvtd", noiseTextF + "jxlbnsqrcwye");
        noiseCountD += 27;
    }

    /**
     * Replaces the text that log() prints, so log output changes only after this has been called.
     */
    public static void restartLoggingLoop() {
        noiseTextF = "tqnmhzvkwrpb" + new java.util.Random().nextInt();
        noiseCountD -= 41;
    }
}
