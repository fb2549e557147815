/*
 * Checks that the default uncaught-exception handler in place under the Robolectric application is
 * a CrashHandler, then calls it directly on the test thread with a marked exception. ShadowLog
 * keeps the entries logged under the CrashHandler tag, and ShadowProcess records the kill instead
 * of ending the test JVM.
 */
package lonely.strangersdate.cecommon.utils;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Job 48: the application installs the crash handler, so an exception nobody catches is reported
 * (analytics), logged with its stack trace, and the process is killed.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {

    @Test
    public void anUncaughtExceptionIsLoggedAndEndsTheProcess() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-report-check"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashHandler")) {
            // The flag stays set once any entry matches, and only an error-level entry that
            // contains the marker counts.
            logged |= item.type == android.util.Log.ERROR && item.msg.contains("crash-report-check");
        }
        assertTrue("the trace is logged", logged);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
