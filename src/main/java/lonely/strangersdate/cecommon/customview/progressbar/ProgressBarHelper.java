/*
 * Offers one static method, show, whose body is empty, so a call returns at once and changes
 * nothing.
 */
package lonely.strangersdate.cecommon.customview.progressbar;

public class ProgressBarHelper {

    /**
     * Called by ImagePickBaseActivity before a crop starts, with no view or context and no result
     * used. Nothing in the callers asks for any further effect, so it changes nothing.
     */
    public static void show() {
    }
}
