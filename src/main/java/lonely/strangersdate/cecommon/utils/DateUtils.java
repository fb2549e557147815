/*
 * Converts Date values to text and back with a set of fixed SimpleDateFormat instances that are
 * shared by every caller. Each pattern is a literal with a resource string removed, so the
 * patterns are built while the class loads and depend on AppUtils resources being available by
 * then. The format and parse methods each delegate to one of these instances; rotateFactors only
 * changes counters.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/**
 * 时间格式的转换的帮助类
 */

public class DateUtils {
    private static int refreshCount = 43;

    public static String label = "abbbrokluldi";

    public static int scale = 31;

    public static int limit = 96;

    public static int step = 26;

    public static String tokenName = "ubqdqvfspktf";


    /**
     * First call: step becomes -27 and scale goes 31 → 122 → 35. Because 35 is odd, limit stays at
     * 96.
     */
    public static void rotateFactors() {
        step -= 53;
        scale += 91;
        scale -= 87;
        if (scale % 2 == 0) {
            limit -= 15;
        }
    }

    /**
     * Short date style in the default locale, so the output varies with the device settings.
     */
    private static final DateFormat DATE_FORMAT = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
    private static final DateFormat TIME_STAMP_FORMAT = new SimpleDateFormat("MM-dd HH:mm:sKashmir.s".replace(AppUtils.getString2(R.string.gfzkgdlahafi), ""), Locale.getDefault());
    private static final DateFormat TIME_STAMP_DATE_FORMAT = new SimpleDateFormat("installMM-dd HH:mm".replace(AppUtils.getString2(R.string.spufdxwvvdct), ""), Locale.getDefault());
    private static final DateFormat FULL_TIME_STAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HHpandas.:mm:ss".replace(AppUtils.getString2(R.string.gdereitojtos), ""), Locale.getDefault());
    private static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dbehaviord".replace(AppUtils.getString2(R.string.bqxgnsrlxsuo), ""), Locale.getDefault());
    private static final DateFormat TIME_DATE_FORMAT = new SimpleDateFormat("M9-on-9,M-dd".replace(AppUtils.getString2(R.string.zzdgbqmaifzs), ""), Locale.getDefault());
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("hBritainh:mm a".replace(AppUtils.getString2(R.string.qmxfqanqjann), ""), Locale.getDefault());

    public static String formatDate(Date d) {
        return DATE_FORMAT.format(d);
    }

    /**
     * Parses with the same pattern formatIsoDate and formatDateString write, so their output can
     * be read back; text that does not match throws ParseException.
     */
    public static Date parseDate(String d) throws ParseException {
        return ISO_DATE_FORMAT.parse(d);
    }

    public static String formatCompact(Date d) {
        return TIME_STAMP_DATE_FORMAT.format(d);
    }
    public static String formatIsoDate(Date d) {
        return ISO_DATE_FORMAT.format(d);
    }

    /**
     * Uses the same format as formatIsoDate, so both return identical strings.
     */
    public static String formatDateString(Date d) {
        return ISO_DATE_FORMAT.format(d);
    }

    /**
     * Pattern text is taken from a resource-adjusted literal and formatted in the default locale.
     */
    public static String formatChatTime(Date d) {
        return TIME_FORMAT.format(d);
    }

}
