/*
 * Records a voice clip while the user holds recordButton, then switches to a playback panel where
 * the clip can be played, paused, reset or confirmed. When started with EXTRA_FROM_EDIT_PROFILE
 * true, the screen first downloads the user's saved recording and shows it the same way. The
 * listeners share mediaPath, recordingLength in ms, recorder and mediaPlayer. updateDisplay picks
 * the visible panel from recordingLength. Confirm returns the path and length with result code
 * 100, and cancel closes with no result.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.CircularPlayButton;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.AudioRecorder;
import lonely.strangersdate.cecommon.utils.CurrentUser;

public class VoiceRecordActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    /**
     * When true, loadExistingRecording fetches the user's saved recording; the default is false.
     */
    public static final String EXTRA_FROM_EDIT_PROFILE = "fromEditProfilenoble".replace(AppUtils.getString2(R.string.xlhzcogtlzwl), "");

    /**
     * The length in ms is put as a long, so the caller must read it with getLongExtra.
     */
    public static final String EXTRA_RECORDING_LENGTH = "reSTATEScordingLength".replace(AppUtils.getString2(R.string.nqudkvayrrqw), "");

    public static final String EXTRA_RECORDING_PATH = "recordingPscholar,ath".replace(AppUtils.getString2(R.string.mcbjkdhvsuli), "");

    private static final String TAG = VoiceRecordActivity.class.getSimpleName();
    private TextView cancelButton;
    public CheckBox firstCheckBox;
    private TextView confirmButton;
    private TextView durationLabel;
    private TextView durationText;
    public ListView listView;
    /**
     * The file to play and to return. It is set by stopRecording or by a finished download, is
     * null until then, and reset does not clear it.
     */
    private String mediaPath;
    private RelativeLayout playbackLayout;
    private CircularPlayButton playPauseView;
    private AudioRecorder recorder;
    private TextView recordButton;
    private RelativeLayout recordingLayout;
    public CheckBox secondCheckBox;
    private TextView resetButton;
    /**
     * Built lazily on play. updateDisplay releases and nulls it once a clip of 1000 ms or more is
     * shown, and onDestroy does the same.
     */
    private MediaPlayer mediaPlayer;
    private long startTime = 0;
    private long recordingLength = 0;

    /**
     * Created while the activity is built on the main thread, so timerTask runs on the main looper
     * and may change views.
     */
    private Handler handler = new Handler();
    /**
     * Recomputes the elapsed ms and shows whole seconds by integer division, e.g. 2,950 ms shows
     * 2. It reposts itself every 300 ms until stopRecording removes it.
     */
    private Runnable timerTask = new Runnable() {
        public void run() {
            recordingLength = System.currentTimeMillis() - startTime;
            android.util.Log.d(TAG, "soundAccessMeterPollTask recordingLength:".replace(AppUtils.getString2(R.string.svtczdeljeoj), "") + (((int) recordingLength) / 1000));
            durationText.setText(String.valueOf(recordingLength / 1000 + "embodied'".replace(AppUtils.getString2(R.string.ksatjwdlpipa), "")));
            handler.postDelayed(timerTask, 300);
        }
    };
    private ImageView voiceIcon;
    private AnimationDrawable voiceAnimation;
    private ListView contextList;
    private ImageButton imageButton;

    public void refreshControls() {
        if (firstCheckBox != null) {
            secondCheckBox.setActivated(false);
            contextList.showContextMenu();
            secondCheckBox.setMinimumHeight(60);
        }
    }

    public void checkContextList() {
        if (contextList != null) {

        }
    }

    /**
     * Acts only when the extra is true and the profile's Recording path is not blank. A failed
     * download changes nothing on screen.
     */
    private void loadExistingRecording() {
        if (getIntent().getBooleanExtra(EXTRA_FROM_EDIT_PROFILE, false)) {
            String audioPath = CurrentUser.getUserProfile().Recording;
            if (!AppUtils.isBlank(audioPath)) {
                AudioDownloader.download(audioPath, new ApiCallback<String>() {
                    @Override
                    public void onFailure(final Request request, final Response response, final Exception error) {

                    }

                    @Override
                    public void onSuccess(final String localPath) {
                        // The player and the views are changed on the UI thread, whichever thread
                        // delivers onSuccess.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mediaPath = localPath;
                                mediaPlayer = MediaPlayer.create(VoiceRecordActivity.this, Uri.fromFile(new File(mediaPath)));
                                // getDuration is in ms, matching recordingLength. For 1000 ms or
                                // more, updateDisplay then releases mediaPlayer and sets it to
                                // null, and the first play builds a new player.
                                recordingLength = mediaPlayer.getDuration();
                                updateDisplay();
                            }
                        });
                    }
                }, this);
            }
        }
    }

    private void bindListeners() {
        // Holding the button records and releasing it stops. Every branch returns false, so
        // ACTION_UP reaches this listener only if the button's own touch handling takes the
        // gesture, as a clickable view does.
        recordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Without record permission, a dialog opens whose button only dismisses
                        // it. Nothing is recorded, yet the icon animation below still starts.
                        if (LonelyApplication.getInstance().hasRecordAudioPermission()) {
                            startRecording();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(VoiceRecordActivity.this);
                            View view = View.inflate(VoiceRecordActivity.this, R.layout.oenpqqevdarr, null);
                            builder.setView(view);
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                            View button = view.findViewById(R.id.f_permission_alert_dialog_confirm_button);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }


                        voiceIcon.setImageDrawable(null);
                        // The background is loaded only when missing, and stopVoiceAnimation
                        // clears it after each press. The cast requires that drawable to be an
                        // AnimationDrawable.
                        if (voiceIcon.getBackground() == null) {
                            voiceIcon.setBackgroundResource(R.drawable.fdympfuwnjxs);
                        }
                        voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();
                        if (voiceAnimation != null) {
                            voiceAnimation.start();
                        }
                        return false;

                    // Uses the same permission check as ACTION_DOWN, because stopRecording needs
                    // the recorder that only startRecording creates.
                    case MotionEvent.ACTION_UP:
                        if (LonelyApplication.getInstance().hasRecordAudioPermission()) {
                            stopRecording();
                        }
                        stopVoiceAnimation();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        if (LonelyApplication.getInstance().hasRecordAudioPermission()) {
                            stopRecording();
                        }

                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // A click only starts the button's animation; playback begins when the button reports
        // onPlaying.
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                playPauseView.startPlayAnimation();
            }
        });

        playPauseView.setPlayStateChangerListener(new CircularPlayButton.PlayStateListener() {
            @Override
            public void onPlaying() {
                android.util.Log.d(TAG, "onPlacally".replace(AppUtils.getString2(R.string.hcqfqjoyipzy), ""));
                // A player is built from mediaPath whenever the field is null, which is on first
                // play or after updateDisplay released the previous one.
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(VoiceRecordActivity.this, Uri.fromFile(new File(mediaPath)));
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setVolume(1, 1);
                    mediaPlayer.setOnCompletionListener(VoiceRecordActivity.this);
                    startPlayback();
                } else {
                    // An existing player is resumed, so playing after pausePlayback continues from
                    // where it stopped.
                    startPlayback();
                }
            }

            @Override
            public void onStopped() {
                android.util.Log.d(TAG, "oflat-outnPause".replace(AppUtils.getString2(R.string.rrqigujdmdjk), ""));
                pausePlayback();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                android.util.Log.d(TAG, "mediaPath: facility".replace(AppUtils.getString2(R.string.igtspejzqdpu), "") + mediaPath);
                intent.putExtra(EXTRA_RECORDING_PATH, mediaPath);
                intent.putExtra(EXTRA_RECORDING_LENGTH, recordingLength);
                // Result code 100, which the caller must test for. The length is the last measured
                // value, or 0 after reset.
                setResult(100, intent);
                finish();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dropping the recorder makes the next press build a new AudioRecorder, and a zero
                // length makes updateDisplay show the recording panel. The player is only stopped
                // here. It is released by the next updateDisplay with 1000 ms or more, which a new
                // clip must reach to return to playback.
                recordingLength = 0;
                recorder = null;
                if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                updateDisplay();
            }
        });
    }

    /**
     * Clearing the background makes the next press load the animation drawable again.
     */
    private void stopVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.fgqwtrkqmbjf);
        voiceIcon.setBackground(null);
        refreshControls();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    /**
     * Null-checked because the button may report onStopped before any player exists.
     */
    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Callers make sure mediaPlayer is non-null. A failure to start is logged and not rethrown.
     */
    private void startPlayback() {
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                Log.w(TAG, AppUtils.describeThrowable(e));
            }
        }
    }

    /**
     * The recorder is reused across presses until reset clears it. The clock restarts at the
     * press, and the first timer tick follows 300 ms later.
     */
    private void startRecording() {
        recordButton.setVisibility(View.VISIBLE);
        checkContextList();
        if (recorder == null) {
            recorder = new AudioRecorder(this, "intop.[15]troduction".replace(AppUtils.getString2(R.string.rfgxusjzsjpg), ""));
        }

        startTime = System.currentTimeMillis();
        recordingLength = 0;
        durationText.setText("(bredr).0'".replace(AppUtils.getString2(R.string.xhtpbazhcvrg), ""));
        recorder.startRecording();
        handler.postDelayed(timerTask, 300);
    }

    private void stopRecording() {
        recorder.stopRecording();
        checkContextList();
        handler.removeCallbacks(timerTask);
        // The timer samples only every 300 ms, so the length is taken once more at the release.
        recordingLength = System.currentTimeMillis() - startTime;

        // A clip under 1000 ms, e.g. a release at 700 ms, shows a message and keeps the recording
        // panel. mediaPath still takes the recorder's file.
        if (recordingLength < 1000) {
            showMessage(R.string.cubhqxjfxybc);
        }

        mediaPath = recorder.getFilePath();
        refreshControls();
        updateDisplay();
    }

    /**
     * Switches layouts at 1000 ms. The label shows whole seconds, e.g. 4,600 ms shows 4. The
     * player is released and cleared so the next play builds one from the current mediaPath.
     */
    private void updateDisplay() {
        if (recordingLength < 1000) {
            durationText.setText("20,0'".replace(AppUtils.getString2(R.string.nuvrpvebhfyh), ""));
            recordingLayout.setVisibility(View.VISIBLE);
            playbackLayout.setVisibility(View.GONE);
        } else {
            durationLabel.setText(String.valueOf(recordingLength / 1000 + "'lb),".replace(AppUtils.getString2(R.string.olyrqobfzsfe), "")));
            // The maximum is the length in ms, so a 3,400 ms clip gives 3400.
            playPauseView.setMax((int) recordingLength);

            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;

            recordingLayout.setVisibility(View.GONE);
            playbackLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhextwqoamgw);

        firstCheckBox = (CheckBox) findViewById(getResources().getIdentifier("qnuenbgtcwbq", null, getPackageName()));
        contextList = (ListView) findViewById(getResources().getIdentifier("cotdeqbqayel", null, getPackageName()));
        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("aeuvkrelknkw", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("njrckrrtetbz", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("cinqkmrevmji", null, getPackageName()));
        // Cancel closes without setResult, so the caller gets RESULT_CANCELED.
        cancelButton = findView(R.id.f_activity_recording_cancel_recording);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordingLayout = findView(R.id.f_activity_recording_recording_layout);
        playbackLayout = findView(R.id.f_activity_recording_play_pause_layout);
        recordButton = findView(R.id.f_recording_press_to_recording);
        durationText = findView(R.id.f_activity_recording_audio_duration_text_area);
        durationLabel = findView(R.id.f_recording_audio_duration);

        playPauseView = findView(R.id.f_recording_play_pause);
        resetButton = findView(R.id.f_recording_reset_button);
        confirmButton = findView(R.id.f_recording_confirm_button);
        voiceIcon = findView(R.id.recording_voice_area_right_icon);

        // Called after every view is found, because its callback calls updateDisplay on them.
        loadExistingRecording();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is reset and released, and the field is nulled so nothing later uses the
        // released object.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
