/*
 * Reads the playback length of a local audio file by wrapping its absolute path in a file URI,
 * letting MediaPlayer prepare it, and releasing the player once the length is read. The other
 * static methods only shift static counters and text fields and write info logs. getDuration calls
 * three of them between its player steps, and none of them changes the value it returns.
 */
package lonely.strangersdate.cecommon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class AudioDuration {

    private static String noiseTextH = "dytagrjftsrf";
    public static int noiseCountA = 4;
    public static String noiseTextB = "jqqgwbkhkilj";
    public static int noiseCountC = 77;
    public static int noiseCountD = 5;
    public static int noiseCountE = 51;
    public static int noiseCountF = 72;
    public static int noiseCountG = 83;
    private static String noiseTextI = "xvnfksvjmfri";

    public static void adjustCounters() {
        noiseCountE -= 5;
        noiseCountF -= 96;
        if ((noiseCountF % 50) == 0) {
            noiseCountA += 86;
            noiseCountC -= 27;
            noiseCountA -= 61;
        }

    }

    /**
     * MediaPlayer  获取时长
     *
     * @param path 绝对路径
     */
    public static long getDuration(Context context, String path) {
        // MediaPlayer.create prepares the player synchronously and returns null when the file
        // cannot be opened or decoded, which is the case handled next.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(path)));
        logNoiseH();
        // A null player means no duration could be read, so callers get 0 instead of an exception.
        // A 0 result therefore cannot tell an empty clip from an unreadable file.
        if (mediaPlayer == null) {
            return 0;
        }

        mediaPlayer.setLooping(false);
        refreshNoiseH();
        mediaPlayer.setVolume(1.0f, 1.0f);
        logNoiseI();
        // The duration is in milliseconds, an int widened to long. The player is released right
        // after, so the decoder is not held once the value is read.
        long duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }

    public static void logNoiseH() {
        noiseCountC += 25;
        android.util.Log.i("swazhidimgea", noiseTextH + "fmhnvbyunggo");
        if (noiseTextH.length() % 47 == 0) {
        }
    }

    public static void update() {
        noiseCountC += 68;
        if ((noiseCountC % 23) == 0) {
            noiseCountA += 46;
            noiseCountD += 21;
            noiseCountF -= 29;
        }

    }

    public static void refreshNoiseH() {
        noiseCountD -= 59;
        noiseTextH = "mdpvjjndutso" + new java.util.Random().nextInt();
        if (noiseTextH.length() % 98 == 0) {
            noiseTextI = "btsgdgizhhkk" + new java.util.Random().nextInt();
        }
    }

    public static void logNoiseI() {
        noiseCountE += 82;
        android.util.Log.i("rgvdxtjqzzco", noiseTextI + "msfcejfhrhdj");
        if (noiseTextI.length() % 81 == 0) {
        }
    }



    public static void refresh() {
        noiseCountG -= 37;
        noiseTextB = "pzkdwqhtmlrv" + new java.util.Random().nextInt();
    }
}
