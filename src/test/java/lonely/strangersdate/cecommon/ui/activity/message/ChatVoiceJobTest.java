/*
 * Drives RecordingVoiceView directly, without the chat screen. The looper clock is advanced while
 * recording so the timer ticks run, then recording stops. The test checks the shown seconds, the
 * visibility, the kept length and that the timer no longer ticks.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.cecommon.customview.RecordingVoiceView;

/**
 * Job 23: press-to-talk in the chat drives RecordingVoiceView: it shows the running seconds while
 * held and, on release, hides and reports the held time in hundredths of a second (the chat sends
 * length / 100 as seconds). (The file itself is not written: AudioRecorder's paths are kept as
 * written; the chat screen stops at SessionManager.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceJobTest {

    @Test
    public void holdingTheTalkButtonRecordsForTheTimeHeld() {
        // A set-up host activity gives the view a window to live in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingVoiceView view = new RecordingVoiceView(host);
        host.setContentView(view);
        // A new view has no recording until one is started and finished.
        assertFalse(view.hasRecording());

        view.startRecording();
        assertEquals(View.VISIBLE, view.getVisibility());
        // Moving the paused main looper clock 3200 ms runs the posted ticks; the label shows whole
        // seconds only, so 3.2 s reads "3'".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals("3'", view.getText().toString());

        // Passing true means the recording is kept, as the hasRecording check below expects.
        view.finishRecording(true);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertTrue(view.hasRecording());
        // 3200 ms held gives 320 hundredths; the chat would then send 320 / 100 = 3 seconds.
        assertEquals(320, view.getRecordingLength());
        // Two more seconds leave the label at "3'", which proves the release stopped the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3'", view.getText().toString());
    }
}
