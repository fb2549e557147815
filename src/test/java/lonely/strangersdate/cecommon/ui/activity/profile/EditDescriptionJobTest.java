/*
 * Tests the introduction editor. Confirming blank text must leave the screen open. Confirming real
 * text must close it with result 23 and the text in EXTRA_DESCRIPTION, and must also update the
 * cached profile.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;

@RunWith(RobolectricTestRunner.class)
public class EditDescriptionJobTest {

    @Test
    public void savesTheIntroductionAndReturnsItButRejectsBlank() throws Exception {
        // Registration is needed so that saving the text has a logged-in profile to update.
        AccountSteps.register(true);
        EditDescriptionActivity screen = Robolectric.buildActivity(EditDescriptionActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.f_include_intercept_introduction_edit_text);
        input.setText("");
        screen.findViewById(R.id.f_include_intercept_introduction_confirm_button).performClick();
        // Idling runs any work the click posted, so the check below can't pass just because the
        // work had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        input.setText("I like long walks");
        screen.findViewById(R.id.f_include_intercept_introduction_confirm_button).performClick();
        // The save needs a server round trip, so the test waits for the screen to finish.
        AccountSteps.waitUntil(screen::isFinishing);
        assertEquals(23, shadowOf(screen).getResultCode());
        assertEquals("I like long walks", shadowOf(screen).getResultIntent().getStringExtra(EditDescriptionActivity.EXTRA_DESCRIPTION));
        // The cached profile must hold the new text after saving.
        assertEquals("I like long walks", UserCache.getInstance().getProfile().Description);
    }
}
