/*
 * Tests TextInputActivity, whose title bar's right area returns what was typed. A typed text must
 * come back with RESULT_OK under EXTRA_INPUT_TEXT. A fresh screen left blank must still close,
 * with RESULT_CANCELED.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.customview.TitleBarView;

@RunWith(RobolectricTestRunner.class)
public class TextInputJobTest {

    @Test
    public void returnsTypedTextAndCancelsOnBlank() {
        // The screen is built without extras, so it starts empty.
        TextInputActivity screen = Robolectric.buildActivity(TextInputActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ce_activity_input_txt_edit_text)).setText("to someone kind");
        ((TitleBarView) screen.findViewById(R.id.ce_activity_input_txt_title_bar)).getRightAreaView().performClick();
        // Confirming closes the screen at once, with no server call to wait for.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("to someone kind", shadowOf(screen).getResultIntent().getStringExtra(TextInputActivity.EXTRA_INPUT_TEXT));

        // A new screen is used so that none of the first text is left over.
        TextInputActivity blank = Robolectric.buildActivity(TextInputActivity.class).setup().get();
        ((TitleBarView) blank.findViewById(R.id.ce_activity_input_txt_title_bar)).getRightAreaView().performClick();
        // A blank confirm closes the screen too, but as cancelled rather than with an empty
        // result.
        assertTrue(blank.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
    }
}
