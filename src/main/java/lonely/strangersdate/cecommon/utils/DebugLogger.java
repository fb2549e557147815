/*
 * Static helpers that log fixed info-level lines and replace static strings with a fixed prefix
 * plus a random int, while moving static counters. All state is shared at class level, so
 * refreshNoiseB changes the text that logTrace writes next.
 */
package lonely.strangersdate.cecommon.utils;

import android.util.Log;

import java.util.Random;

public class DebugLogger {
    private static String noiseKeyB = "dyfkewthoxfr";
    private static String noiseKeyC = "lnigxxctivkp";
    private static String noiseKeyD = "nykbjavkweqj";
    private static int seedE = 93;
    public static int seedA = 33;
    private static int seedG = 14;
    private static String noiseKeyH = "ovnayysfgnqd";
    private static int seedI = 38;
    private static String noiseKeyF = "cqivwgzfphyn";

    /**
     * Always writes two lines built from noiseKeyB and lowers seedG by 60; two more lines appear
     * only when the length of noiseKeyB is a multiple of 51.
     */
    public static void logTrace() {
        Log.i("auceguwhndvx", noiseKeyB + "tjxeyvchpfql");
        seedG -= 60;

        Log.i("wiughynmmwnx", noiseKeyB + "gbvqetfuqsga");
        if (noiseKeyB.length() % 51 == 0) {
            Log.i("wpbqyvokestv", noiseKeyF + "ergpjtayrxwh");
            Log.i("nqlddkuvhshx", noiseKeyD + "hywdzwsqcapt");
        }
    }

    public static void refreshNoiseF() {
        seedE -= 89;

        noiseKeyF = "xvnubpxtktkk" + new Random().nextInt();
        noiseKeyF = "lnflxzmrumxb" + new Random().nextInt();
        if (noiseKeyF.length() % 61 == 0) {
            Log.i("sezwgbylhchn", noiseKeyD + "mojlheweaftu");
        }
    }

    public static void refreshNoiseC() {
        // Each call raises seedA by 43 in total.
        seedA += 16;

        seedA += 27;
        noiseKeyC = "atlcupbltete" + new Random().nextInt();
        if (noiseKeyC.length() % 70 == 0) {
            seedE -= 33;
        }
    }

    public static void refreshNoiseB() {
        noiseKeyB = "gzomvwtfruie" + new Random().nextInt();
        if (noiseKeyB.length() % 87 == 0) {
            seedE -= 42;

            seedE -= 23;
        }
    }
}
