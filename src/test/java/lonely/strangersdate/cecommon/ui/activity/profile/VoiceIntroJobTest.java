/*
 * Drives VoiceRecordActivity through a whole recording session in one test. A registered member,
 * the recording permission and mounted storage are set up first, and then the screen is built from
 * an intent carrying the edit-profile extra. The hold helper presses and releases the record
 * button with a real sleep between the two, because the press is timed on the wall clock. The
 * media player hooks collect every player the screen creates, so the test can check that a later
 * take releases the player of an earlier one. The same intent is then reused to build a second
 * screen for the cancel check.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;

/**
 * Job 35: the voice intro recorder as EditProfileActivity opens it. A press under 1 s is refused
 * and keeps the record button; a longer one shows its length for playback; reset goes back to
 * recording, and recording again releases the first take's player; confirm returns 100 with the
 * path and length; cancel returns nothing. (The path returned is not the file the recorder
 * writes: AudioRecorder.java:66 vs :90, kept as written.)
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceIntroJobTest {

    @Test
    public void holdingAtLeastOneSecondRecordsAndConfirmReturnsPathAndLength() throws Exception {
        AccountSteps.register(true);
        // The permission is granted and the storage state is set before the screen is built, so
        // both are already in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRecordActivity.class)
                .putExtra(VoiceRecordActivity.EXTRA_FROM_EDIT_PROFILE, true);
        List<MediaPlayer> players = new ArrayList<>();
        // Players are added in the order they are created, so players.get(0) is the player of the
        // first take.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every data source reports a duration of 1100 ms with no preparation delay, so playback
        // has a length without a real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1100, 0));
        // setup() runs create, start and resume, so the views are laid out before they are looked
        // up.
        VoiceRecordActivity screen = Robolectric.buildActivity(VoiceRecordActivity.class, intent).setup().get();
        View recording = screen.findViewById(R.id.f_activity_recording_recording_layout);
        View playback = screen.findViewById(R.id.f_activity_recording_play_pause_layout);

        // A hold of zero length is under the one-second minimum, so the screen shows the toast and
        // stays on the record button.
        hold(screen, 0);
        assertEquals(screen.getString(R.string.cubhqxjfxybc), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, recording.getVisibility());
        assertEquals(View.GONE, playback.getVisibility());

        // 1100 ms of real time is over the minimum, so the screen switches from the recording
        // layout to the playback layout.
        hold(screen, 1100);
        assertEquals(View.GONE, recording.getVisibility());
        assertEquals(View.VISIBLE, playback.getVisibility());
        // Only the first digit is checked, because 1100 ms appears as about one second in whatever
        // format the screen uses.
        assertTrue(((TextView) screen.findViewById(R.id.f_recording_audio_duration)).getText().toString().startsWith("1"));
        screen.findViewById(R.id.f_recording_play_pause).performClick();
        // Starting playback of the take creates exactly one player.
        assertEquals(1, players.size());

        screen.findViewById(R.id.f_recording_reset_button).performClick();
        assertEquals(View.VISIBLE, recording.getVisibility());
        assertEquals(View.GONE, playback.getVisibility());

        // The second take is recorded straight after the reset and lasts as long as the first.
        hold(screen, 1100);
        // recording again lets go of the player of the first take
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        screen.findViewById(R.id.f_recording_confirm_button).performClick();
        // The confirm button sets the result code 100, not RESULT_OK, which is -1.
        assertEquals(100, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The length is checked only as a lower bound, because a real sleep can run longer than
        // asked.
        assertTrue(result.getLongExtra(VoiceRecordActivity.EXTRA_RECORDING_LENGTH, 0) >= 1100);
        assertNotNull(result.getStringExtra(VoiceRecordActivity.EXTRA_RECORDING_PATH));

        // This fresh screen from the same intent checks cancel with no take recorded.
        VoiceRecordActivity cancelled = Robolectric.buildActivity(VoiceRecordActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.f_activity_recording_cancel_recording).performClick();
        assertTrue(cancelled.isFinishing());
        // RESULT_CANCELED is the default of an activity that sets no result, so the cancel path
        // must not set one.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /** The recorder times the press by the wall clock, so a hold lasts that long in real time. */
    private static void hold(VoiceRecordActivity screen, long millis) throws InterruptedException {
        View button = screen.findViewById(R.id.f_recording_press_to_recording);
        // Down and up are built with the same zero event times, so only the real sleep between
        // them separates them for the recorder.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        // Runs the main-looper tasks posted during the press and moves the scheduler clock by 300
        // ms before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Drains what the release posted, so the view changes are in place when the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
