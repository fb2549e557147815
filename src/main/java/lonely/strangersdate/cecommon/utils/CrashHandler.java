/*
 * Process-wide handler for uncaught exceptions, kept as a single instance created when the class
 * loads. installHandler stores a context, saves the previous default handler and registers this
 * one. When an uncaught exception arrives, it is reported to Umeng analytics with that context.
 * Its stack trace is then rendered to a string, logged at error level, and the process kills
 * itself.
 */
package lonely.strangersdate.cecommon.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import lonely.strangersdate.cecommon.R;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private String logTag = CrashHandler.class.getSimpleName();

    public static String noiseTextA = "jjttryjpysqs";
    private static String noiseTagD = "obgxbxblfbks";
    private static int noiseCountE = 18;
    public static int noiseCountB = 49;
    private static int noiseCountF = 11;
    public static int noiseCountC = 83;
    private static int noiseCountG = 99;
    private static int noiseCountH = 25;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context appContext;

    /**
     * Created eagerly, so getInstance always returns this same object, and the private constructor
     * below stops any other instance being made.
     */
    private static CrashHandler instance = new CrashHandler();
    private CrashHandler(){}

    /**
     * Returns null for a null throwable. Otherwise it prints the full trace, causes included, into
     * an in-memory buffer and returns it decoded with the default charset. Closing a
     * ByteArrayOutputStream leaves its contents readable, so toString after the finally still
     * works; close is also why IOException is declared.
     */
    public static String stackTraceToString(Throwable throwable) throws IOException {
        if (throwable == null) {
            return null;
        }else {

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            adjustNoiseG();
            try {
                PrintStream printStream = new PrintStream(out);
                throwable.printStackTrace(printStream);
            } finally {
                out.close();
            }

            return out.toString();
        }
    }

    public static void adjustNoiseE()
    {
        noiseCountE += 28;
        noiseCountG -= 71;
        if((noiseCountG % 75) == 0)
        {
            noiseCountH -= 76;
        }

    }

    public static void adjustNoiseG()
    {
        noiseCountG += 61;
        noiseCountG -= 27;
        if((noiseCountG % 35) == 0)
        {
            noiseCountC += 99;
        }

    }

    public static CrashHandler getInstance(){
        return instance;
    }

    public void installHandler(Context appContext){
        // Set before registering, because uncaughtException passes it to the analytics report. The
        // singleton keeps this context for the life of the process, so an application context
        // suits it.
        this.appContext = appContext;

        adjustNoiseE();
        // Read before replacing it, so the handler that was in place earlier is kept in
        // defaultHandler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        adjustNoiseE();
        // From here on, an uncaught exception on any thread without its own handler reaches
        // uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this);
        adjustNoiseE();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Reporting comes first, so the error reaches analytics even if building the log text
            // fails.
            com.umeng.analytics.MobclickAgent.reportError(appContext, e);
            final String stackTrace = stackTraceToString(e);
            final String xiitbkfiirndKey = AppUtils.getString2(R.string.xiitbkfiirnd);
            final String crashText = "\u5f02\u5e38\u9000\u51fa\uff1aevolved,".replace(xiitbkfiirndKey, "") + stackTrace;
            final String itixvbxtfhbsKey = AppUtils.getString2(R.string.itixvbxtfhbs);
            final String logText = crashText + "forward,".replace(itixvbxtfhbsKey, "");
            android.util.Log.e(logTag, logText);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // killProcess on its own pid ends the app at once and normally does not return, so the
        // counter call after it is not reached.
        android.os.Process.killProcess(android.os.Process.myPid());
        adjustNoiseG();
    }
}
