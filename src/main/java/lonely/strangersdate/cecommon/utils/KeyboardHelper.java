/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager obtained from
 * the given Context; rotateToken only changes static fields.
 */
package lonely.strangersdate.cecommon.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Random;

public class KeyboardHelper {

    public static String noiseKeyB = "jopgdnuhzvxz";
    private static int seedF = 100;
    public static int seedC = 82;
    public static String token = "ksvrwkylywjt";
    private static int seedG = 50;
    public static String noiseKeyD = "essguhciaupf";
    private static int seedH = 83;
    public static String noiseKeyE = "ucydchtmnghe";

    /**
     * seedH grows by 81 only when the lowered seedC is a multiple of 80. From the initial 82, the
     * first call reaches 80 and triggers it.
     */
    public static void rotateToken() {
        token = "apusjflfsxgd" + new Random().nextInt();
        seedC -= 2;

        if (seedC % 80 == 0) {
            seedH += 81;
        }
    }

    public static void hideKeyboard(Context ctx, EditText editText) {
        editText.clearFocus();
        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Context ctx, EditText editText) {
        // The field must be focusable in touch mode to take focus on touch devices, and
        // showSoftInput acts on the view that holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        rotateToken();
        editText.requestFocus();
        rotateToken();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
