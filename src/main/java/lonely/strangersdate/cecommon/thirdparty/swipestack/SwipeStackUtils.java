/*
 * Holds one static method whose body is empty.
 */
package lonely.strangersdate.cecommon.thirdparty.swipestack;

public class SwipeStackUtils {

    /**
     * Called once by BlacklistActivity, which uses no result. Nothing in the callers asks for any
     * further effect, so it changes nothing.
     */
    public static void refresh() {
    }
}
