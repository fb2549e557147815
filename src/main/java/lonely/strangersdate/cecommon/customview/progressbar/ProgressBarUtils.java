/*
 * Offers one static method, update, with an empty body, so a call returns at once with no effect.
 */
package lonely.strangersdate.cecommon.customview.progressbar;

public class ProgressBarUtils {

    /**
     * Called by ServiceSetupActivity, with no view or context and no result used. Nothing in the
     * callers asks for any further effect, so it changes nothing.
     */
    public static void update() {
    }
}
