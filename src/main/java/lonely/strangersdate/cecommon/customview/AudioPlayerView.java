/*
 * Toggles playback of one recording on tap, with a non-null mediaPlayer serving as the playing
 * flag throughout. onClick stops a running player, plays a local path directly, or asks
 * AudioDownloader for a remote url and plays the downloaded file once it arrives. play starts the
 * player, the background animation and the listener's start callback, while stopPlaying releases
 * the player and rewinds the animation. Completion, a new path and detaching from the window all
 * end in stopPlaying.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.utils.AppUtils;

/**
 * Play button for one recording. A tap starts playback, a second tap stops it. A remote url is
 * first downloaded to the cache by AudioDownloader; a local recording is played from its path.
 * While playing, an animated background set by setAudioAnimBackgroundRes runs when setPlayAnimation
 * is on.
 */
public class AudioPlayerView extends ImageView implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = AudioPlayerView.class.getSimpleName();

    /**
     * Either a local file path or a remote url, as isLocalRecording says.
     */
    private String audioPath;
    private boolean isLocalRecording;
    private boolean playAnimation;
    private AudioStatusListener audioStatusListener;
    /**
     * Non-null exactly while a recording plays; stopPlaying sets it back to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * onPlayStop follows a tap that stops playback, onPlayComplete the natural end. A new path or
     * detaching stops playback without calling either.
     */
    public interface AudioStatusListener {
        void onPlayStop();

        void onPlayStart();

        void onPlayComplete();
    }

    public AudioPlayerView(Context context) {
        super(context);
        // The view is its own click listener; setting another one replaces the play toggle.
        setOnClickListener(this);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void setImageRes(int resId) {
        setImageResource(resId);
    }

    public void setAudioAnimBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }

    public void setAudioStatusListener(AudioStatusListener audioStatusListener) {
        this.audioStatusListener = audioStatusListener;
    }

    /**
     * Applies to the paths set after it by setAudioPath(String).
     */
    public void setIsLocalRecording(boolean isLocalRecording) {
        this.isLocalRecording = isLocalRecording;
    }

    public void setAudioPath(String path) {
        setAudioPath(path, isLocalRecording);
    }

    /**
     * Setting the same path again, as a list does when it binds a row anew, keeps a running
     * playback going; another path stops it.
     */
    public void setAudioPath(String path, boolean isLocal) {
        // Switching to another path stops playback without calling the listener.
        if (mediaPlayer != null && !path.equals(audioPath)) {
            stopPlaying();
        }
        this.audioPath = path;
        this.isLocalRecording = isLocal;
    }

    @Override
    public void onClick(View v) {
        // A tap while playing only stops; it never restarts the same recording.
        if (mediaPlayer != null) {
            stopPlaying();
            if (audioStatusListener != null) {
                audioStatusListener.onPlayStop();
            }
            return;
        }
        // Without a path there is nothing to play.
        if (AppUtils.isBlank(audioPath)) {
            return;
        }
        if (isLocalRecording) {
            play(audioPath);
            return;
        }
        // Captured so the callback can tell whether the view still holds this url when the
        // download ends.
        final String url = audioPath;
        AudioDownloader.download(url, new ApiCallback<String>() {
            @Override
            public void onSuccess(final String localPath) {
                // The download may end on another thread; the player is started on the UI thread,
                // and only if the view still holds the same recording.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check also keeps a double tap, which starts two downloads, from
                        // starting a second player.
                        if (url.equals(audioPath) && mediaPlayer == null) {
                            play(localPath);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                // A failed download is only logged; the listener gets no callback.
                Log.w(TAG, AppUtils.describeThrowable(ex));
            }
        }, null);
    }

    private void play(String path) {
        // Replaces mediaPlayer; both callers reach here only while it is null, so no running
        // player is dropped.
        mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(new File(path)));
        // create returns null when the file cannot be opened or decoded.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
        Drawable background = getBackground();
        // The animation runs only with playAnimation on and an AnimationDrawable background set by
        // setAudioAnimBackgroundRes.
        if (playAnimation && background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
        if (audioStatusListener != null) {
            audioStatusListener.onPlayStart();
        }
    }

    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs even when nothing was playing, and stops the animation regardless of playAnimation;
        // selectDrawable(0) returns it to its first frame.
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
            ((AnimationDrawable) background).selectDrawable(0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released before the listener hears of the end, so a listener that reacts
        // sees the view idle.
        stopPlaying();
        if (audioStatusListener != null) {
            audioStatusListener.onPlayComplete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window, such as when its screen closes.
        stopPlaying();
        super.onDetachedFromWindow();
    }
}
