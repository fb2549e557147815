/*
 * TextView that drives one AudioRecorder at a time and shows the elapsed seconds while recording.
 * startRecording creates a new recorder with a fresh file name, shows the view and starts tick,
 * which updates the text each second while recording is true. finishRecording stops the recorder
 * and tick and stores the length. hasRecording, getRecordingPath and getRecordingLength then
 * describe the last finished recording.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import lonely.strangersdate.cecommon.utils.AudioRecorder;

/**
 * Records one voice message with an AudioRecorder and shows that it is recording: while the
 * recording runs the view is visible and counts the seconds.
 */
public class RecordingVoiceView extends TextView {

    private AudioRecorder recorder;
    private boolean recording;
    /**
     * Taken from elapsedRealtime, so a wall-clock change does not skew the count; only the file
     * name uses wall-clock time.
     */
    private long startTime;
    private long recordingLength;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                // Whole seconds rounded down: 3500 ms shows "3'".
                setText((SystemClock.elapsedRealtime() - startTime) / 1000L + "'");
                postDelayed(this, 1000L);
            }
        }
    };

    public RecordingVoiceView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public RecordingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public RecordingVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each recording goes to a new file named after its start time.
     */
    public void startRecording() {
        // A second start while recording is ignored, so the running file is not replaced.
        if (recording) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // Reset so hasRecording stays false until this recording finishes.
        recordingLength = 0;
        recorder = new AudioRecorder(getContext(), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder.startRecording();
        recording = true;
        setVisibility(VISIBLE);
        // The first tick runs at once, so the view shows "0'" immediately rather than a second
        // later.
        tick.run();
    }

    /**
     * Stops the recording and keeps its length in hundredths of a second. With hide true the view
     * is hidden.
     */
    public void finishRecording(boolean hide) {
        if (recording) {
            recording = false;
            removeCallbacks(tick);
            recorder.stopRecording();
            // Milliseconds divided by 10: 2350 ms gives 235. A recording shorter than 10 ms gives
            // 0, which hasRecording treats as no recording.
            recordingLength = (SystemClock.elapsedRealtime() - startTime) / 10L;
        }
        if (hide) {
            // finishRecording(false) leaves the view visible.
            setVisibility(INVISIBLE);
        }
    }

    public boolean hasRecording() {
        return recorder != null && recordingLength > 0;
    }

    public String getRecordingPath() {
        // Needs a recorder, so call it only after hasRecording returns true.
        return recorder.getFilePath();
    }

    /**
     * In hundredths of a second.
     */
    public long getRecordingLength() {
        return recordingLength;
    }
}
