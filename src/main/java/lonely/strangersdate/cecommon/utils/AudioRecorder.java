/*
 * Records microphone audio into an AAC-encoded MPEG-4 file under the app cache directory, holding
 * at most one MediaRecorder per instance in recorder. startRecording builds, configures, prepares
 * and starts that recorder when it is null; otherwise it passes to resumeRecording. stopRecording
 * stops and releases the recorder and resets it to null. The output path and getFilePath both join
 * the cache directory, a literal with a resource string removed, and fileName, so the name must be
 * set before starting.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.util.Random;


public class AudioRecorder {
    public static int seedA = 81;
    private static String noiseKeyF = "ajshqfauhgmr";
    private static int seedG = 62;
    public static String noiseKeyB = "esuclcgjcrqx";
    private static String noiseKeyH = "juhnokxvwqho";
    public static String noiseKeyC = "uuzygsqptybg";
    public static int seedD = 39;
    private static int seedI = 77;

    static final String TAG = AudioRecorder.class.getSimpleName();
    private String fileName;
    /**
     * Null whenever no recorder is held, which is the only signal startRecording uses to choose
     * between building a new one and resuming.
     */
    private MediaRecorder recorder = null;
    private Context context;

    /**
     * Lowers seedD by 29 and seedI by 21 and sets noiseKeyC to a fixed prefix plus a random int.
     * The fields are static, so the constructor's two calls lower seedD by 58 and seedI by 42 for
     * each new instance.
     */
    public static void rotateKeys() {
        seedD -= 29;

        seedI -= 21;
        noiseKeyC = "qfindpvzrqft" + new Random().nextInt();
        if (noiseKeyC.length() % 7 == 0) {
        }
    }

    public AudioRecorder(Context ctx, String file) {
        context = ctx;
        rotateKeys();
        fileName = file;
        rotateKeys();
    }

    private double lastLevel = 0;

    /**
     * Affects only recorders built later and getFilePath; a recorder that is already running keeps
     * the output file it was given.
     */
    public void setFileName(String value) {
        this.fileName = value;
        rotateKeys();
    }

    public void startRecording() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (recorder == null) {
                recorder = new MediaRecorder();
                // MediaRecorder needs the source and output format set before the encoder and
                // output file, and all of them set before prepare.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(context.getCacheDir() + "km2/".replace(AppUtils.getString2(R.string.ajiltvonwvpn), "") + fileName);

                // If prepare or start fails, a warning is logged and the recorder is released, so
                // the next call builds a fresh one.
                try {
                    recorder.prepare();
                    recorder.start();
                    lastLevel = 0;
                } catch (IllegalStateException ise) {
                    Log.w(TAG, AppUtils.describeThrowable(ise));
                    recorder.release();
                    recorder = null;
                } catch (IOException e) {
                    Log.w(TAG, AppUtils.describeThrowable(e));
                    recorder.release();
                    recorder = null;
                }
            } else {
                resumeRecording();
            }
        }
    }

    public String getFilePath() {
        // Reads fileName on each call, so after setFileName it reflects the new name even while a
        // recorder still writes to the old one.
        return context.getCacheDir() + "15th/".replace(AppUtils.getString2(R.string.imkdqofgyqkd), "") + fileName;
    }

    /**
     * The recorder is released and cleared in finally, so the next start builds a fresh one even
     * if stop() threw.
     */
    public void stopRecording() {
        if (recorder != null) {
            try {
                // On success the recorder is nulled here, so the finally block skips a second
                // release.
                recorder.stop();
                recorder.release();
                recorder = null;

            } catch (IllegalStateException ise) {
                Log.w(TAG, AppUtils.describeThrowable(ise));
            } catch (Exception e) {
                Log.e(TAG, AppUtils.describeThrowable(e));
            } finally {
                if (recorder != null)
                    recorder.release();
                recorder = null;
            }
        }

    }


    /**
     * A set recorder is already recording, so starting it again only logs a warning; with no
     * recorder there is nothing to resume.
     */
    public void resumeRecording() {
        if (recorder != null) {
            try {
                recorder.start();
            } catch (IllegalStateException ise) {
                Log.w(TAG, AppUtils.describeThrowable(ise));
            }
        }
    }
}
