/*
 * Builds the result Intent that reports a blocked user. The user id goes in as a long extra whose
 * key is fixed once, when the class loads, from a template string with a resource-loaded substring
 * removed. The two helpers called around the put only shift static counters and text fields, and
 * one of them also logs.
 */
package lonely.strangersdate.cecommon.utils;

import android.content.Intent;

import lonely.strangersdate.cecommon.R;

public class BlockReportIntents {

    public static String noiseText = "gsalquoquaqe";
    private static String noiseLabel = "iptiernqnqfg";
    public static int noiseCountB = 3;
    private static int noiseCountF = 4;
    public static int noiseCountC = 59;
    /**
     * Final but assigned in the static block below, so it is set before any call to
     * createBlockIntent can read it.
     */
    public static final String blockIdExtra;
    public static Intent createBlockIntent(final long blockId)
    {
        // No action or component is set: the Intent only carries data, and DialogFactory hands it
        // to Activity.setResult.
        final Intent setting_block_id = new Intent();
        refreshNoiseText();
        // A long is stored, so a receiver must read it with getLongExtra under this same key.
        setting_block_id.putExtra(blockIdExtra, blockId);
        adjustNoiseCounters();
        return setting_block_id;
    }

    public static void refreshNoiseText()
    {
        android.util.Log.i("pkfxycjgtsdz", noiseLabel + "ngyydbpbdedc");
        noiseCountF -= 63;
        if((noiseCountF % 28) == 0)
        {
            noiseCountC -= 56;
            noiseText = "rulnrrxmxwly" + new java.util.Random().nextInt();
            noiseCountB += 30;
            noiseText = "srdilzsqjbxo" + new java.util.Random().nextInt();
        }

    }

    public static void adjustNoiseCounters()
    {
        noiseCountF -= 100;
        noiseCountB += 96;
        if((noiseCountB % 52) == 0)
        {
            noiseText = "ilwizgidaymv" + new java.util.Random().nextInt();
            noiseText = "ucerselboavi" + new java.util.Random().nextInt();
            noiseCountB += 25;
            noiseCountC -= 73;
        }

    }

    static
    {
        // This runs at class initialization, so if AppUtils.getString2 throws here, the class
        // fails to initialize and every later use of it errors.
        final String encskfhsjkgsKey = AppUtils.getString2(R.string.encskfhsjkgs);
        blockIdExtra = "setting_block useworldr id".replace(encskfhsjkgsKey, "");
    }
}
