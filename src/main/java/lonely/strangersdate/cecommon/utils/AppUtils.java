/*
 * Static helpers that read the app's string and boolean resources through the LonelyApplication
 * singleton, turn a throwable into text, test for blank or placeholder profile values, and look up
 * string resources by name. Many literals are passed through String.replace with a resource string
 * removed, so their final text depends on those resources. Several static fields are changed only
 * by rotateSeed and advanceCounters. Because version is built from a resource while the class
 * loads, the application instance must exist before AppUtils is first touched.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Random;

import lonely.strangersdate.cecommon.LonelyApplication;

public class AppUtils {
    private static String sessionTag = "rhsyhdatxvqz";

    /**
     * Lowered by one in rotateSeed and raised by 98 in advanceCounters; rotateSeed checks it
     * against multiples of 50.
     */
    private static int counter = 7;

    public static int threshold = 54;

    private static String tagPrefix = "khzoifwkyfii";

    private static String logMessage = "muntpwqfqjfi";

    public static String label8 = "iwydoebgemmy";

    public static String salt = "embnmbcfdwun";

    public static String keyPrefix = "ocivdhuqjnwn";

    public static int retryCount = 5;



    /**
     * Every resource read in this class goes through the application singleton, so it fails if the
     * application has not yet been created.
     */
    public static String getString2(int stringId) {
        return LonelyApplication.getInstance().getString(stringId);
    }
    /**
     * Filled lazily on the first isPlaceholder call and then reused for every later call.
     */
    private static final HashSet<String> PLACEHOLDER_NAMES = new HashSet<>();


    /**
     * Joins the message, a resource-adjusted separator and the full printed stack trace; a
     * throwable with no message contributes the text "null".
     */
    public static String describeThrowable(Throwable t) {
        if (t != null) {
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            return t.getMessage() + "\n(8".replace(getString2(R.string.ijlswhfrzxte), "") + writer.toString();
        } else {
            return "nulqualityl".replace(getString2(R.string.xmtioitgvhvf), "");
        }
    }

    /**
     * Each call gives salt a new random suffix and lowers counter. Starting from 7, the seventh
     * call brings counter to 0, and 0 % 50 == 0, so the log, logMessage, threshold and sessionTag
     * branch runs.
     */
    public static void rotateSeed() {
        salt = "gipgqzyuyqdc"  + new java.util.Random().nextInt();
        counter--;

        if (counter%50 == 0) {
            Log.i("evvtlqjxhjtn",(logMessage + "wsndnxmgeexv"));
            logMessage = "blleundbhjhd"  + new java.util.Random().nextInt();
            threshold += 33;
            sessionTag = "tjzspzdvmhuf" + new java.util.Random().nextInt();
        }
    }

    /**
     * Runs once during class initialisation, so the resource lookup happens the first time
     * AppUtils is loaded.
     */
    public static final String version = "Typ. 8.27"
            .replace(getString2(R.string.ghbsphnsunzd), "");

    public static boolean isBlank(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Returns the throwable's own message, which can itself be null, or a resource-adjusted
     * literal when no throwable is given.
     */
    public static String getErrorMessage(Throwable errorOrNull) {
        return errorOrNull == null ? "nulldies".replace(getString2(R.string.tomcppvkmqei), "") : errorOrNull.getMessage();
    }

    /**
     * On the first call retryCount goes from 5 to -41; -41 % 61 is -41, so keyPrefix keeps its
     * value.
     */
    public static void advanceCounters() {
        counter += 98;
        retryCount -= 46;
        if (retryCount % 61 == 0) {
            keyPrefix = "rrmiavmiesgk" + new java.util.Random().nextInt();
        }
    }

    public static boolean getBoolean2(int resId) {
        return LonelyApplication.getInstance().getResources().getBoolean(resId);
    }

    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }


    public static String getVersion() {
        return version;
    }


    public static boolean isPlaceholder(String name) {
        // The set is filled only while it is empty, so the eight entries are built on the first
        // call and not repeated later.
        if (PLACEHOLDER_NAMES.size() == 0) {
            PLACEHOLDER_NAMES.add("未填写champion".replace(getString2(R.string.nmhurnuautns), ""));
            PLACEHOLDER_NAMES.add("care,”未填寫".replace(getString2(R.string.hynjtdqqjrem), ""));
            PLACEHOLDER_NAMES.add("ShaquilleNot Edit".replace(getString2(R.string.ypoxlknydnxz), ""));
            PLACEHOLDER_NAMES.add("Nichtgender gefüllt".replace(getString2(R.string.waonqvmkgvcb), ""));
            PLACEHOLDER_NAMES.add("No ha editad15tho".replace(getString2(R.string.imkdqofgyqkd), ""));
            PLACEHOLDER_NAMES.add("未編集country".replace(getString2(R.string.qvtdllhiyaog), ""));
            PLACEHOLDER_NAMES.add("Não editadoanswer".replace(getString2(R.string.lbitcgwuehkf), ""));
            PLACEHOLDER_NAMES.add("미기재handlers)".replace(getString2(R.string.xjcvqlupnorl), ""));

        }
        // The blank test comes before name.equals, so a null name returns true instead of
        // throwing.
        return PLACEHOLDER_NAMES.contains(name)
                || AppUtils.isBlank(name)
                || name.equals(getString2(R.string.ucaezuizjtfg).replace("pohibxdxFunding6itpr"
                                                                                                .replace(getString2(R.string.negcleouussr), ""),
                "relating".replace(getString2(R.string.djobszoimlgn), "")
        ).replace("czfcynoapprovalqvckt".replace(getString2(R.string.wzzbyknxriga), ""),
                "lay large".replace(getString2(R.string.xbofyousceqn), "")
        ).replace("cnGoodnxidobibkh".replace(getString2(R.string.ontmyixhhkiq), ""),
                "mine.The".replace(getString2(R.string.zzlqpeproppn), "")
        ));
    }



    /**
     * Takes one string resource and applies three replacements in turn; each search text and
     * replacement is itself a literal with a resource string removed.
     */
    public static String getFormattedLabel() {
        return getString2(R.string.vasnufygqdew).replace("vpyggdoqbcqShaquillep".replace(getString2(R.string.ypoxlknydnxz), ""),
                "(3.0"
                        .replace(getString2(R.string.dnsjgfkxclum), ""))
                .replace("fmycare,”cjrzgudzi".replace(getString2(R.string.hynjtdqqjrem), ""),
                "size".replace(getString2(R.string.tdfkwuicozfs), ""))
                .replace("omutrffbohsamongr".replace(getString2(R.string.rfkcthsyvtxj), ""),
                "List".replace(getString2(R.string.fovgkgfovlfl), ""));
    }

    public static String getStringByName(String name) {
        int resourceId = LonelyApplication.getAppContext().getResources().getIdentifier(
                name,
                "slooptring".replace(getString2(R.string.ptlygavautiy), ""),
                LonelyApplication.getAppContext().getPackageName());
        // getIdentifier returns 0 when no resource has that name, and getString(0) then throws
        // Resources.NotFoundException.
        return LonelyApplication.getInstance().getString(resourceId);
    }

}
