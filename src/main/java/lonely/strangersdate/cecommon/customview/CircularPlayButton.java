/*
 * Draws a circular playback control: a track ring, a coloured arc showing progress out of max, a
 * cover clipped to the inner circle, and a play triangle when idle or pause bars otherwise.
 * startPlayAnimation drives it: from idle it switches to playing and runs a linear ValueAnimator
 * from the current progress up to max, and each update goes through setProgress and invalidate so
 * onDraw redraws the sweep. Going back to idle mid-run cancels the animator and keeps the
 * progress, so the next start resumes there; reaching max resets progress to 0 and returns to
 * idle. Each toggle reports onPlaying or onStopped to the listener.
 */
package lonely.strangersdate.cecommon.customview;

import lonely.strangersdate.cecommon.R;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import lonely.strangersdate.cecommon.utils.AppUtils;

public class CircularPlayButton extends View {

    private static final String TAG = CircularPlayButton.class.getSimpleName();

    /**
     * Stroke width in pixels of both the track and the progress arc; onDraw also insets the arc
     * rectangle and shrinks the cover circle by this amount.
     */
    int ringWidth = 15;
    int trackColor = 0xFF888888;
    Drawable coverDrawable = null;
    /**
     * centerX, centerY and radius are overwritten from the view size at the start of every onDraw
     * before they are used.
     */
    int centerX = 100;
    int centerY = 100;
    int radius = 50;
    int iconStroke = 3;
    int iconColor = 0xFF0000FF;
    /**
     * Gap in pixels between the view edge and the ring.
     */
    int outerInset = 5;

    public final int STATE_IDLE = 0;
    public final int STATE_PLAYING = 1;
    public final int STATE_PAUSED = 2;
    /**
     * Only STATE_IDLE and STATE_PLAYING are ever assigned in this class; togglePlayState moves any
     * non-idle value to idle, and setState maps any non-idle argument to playing.
     */
    int playState = STATE_IDLE;
    int progressColor = 0xFF0000FF;

    Paint paint = null;
    /**
     * Progress on a 0..max scale; the animator also treats one unit as one millisecond, so the
     * default max of 10000 is a ten-second run from zero.
     */
    int progress = 0;
    int max = 10000;
    RectF arcBounds = null;
    Path circlePath;
    private PlayStateListener listener;
    /**
     * Cleared when an update finds the state back at idle and set once the value reaches max;
     * onAnimationEnd reads it to tell a cancelled run, which keeps its progress, from a finished
     * one, which resets.
     */
    boolean playComplete = true;


    public CircularPlayButton(Context context) {
        super(context);
        initView(context, null);
    }

    public CircularPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public CircularPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * Attributes are read only when present, that is, when the view is inflated from XML. The
     * paint and path objects used by onDraw are created either way.
     */
    private void initView(final Context context, final AttributeSet attrs){
        if(attrs!=null){
            readAttributes(context, attrs);
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        circlePath = new Path();
        playState = STATE_IDLE;
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray attrArray=context.
                obtainStyledAttributes(attrs, R.styleable.hbwkppsbibdf);
        // getIndexCount covers only the attributes actually set, so any attribute left out keeps
        // its field initializer rather than the fallback passed to the getter.
        final int count=attrArray.getIndexCount();
        for(int i=0;i<count;i++){
            int attr=attrArray.getIndex(i);
            if(attr==R.styleable.hbwkppsbibdf_ijhbxvgknohf){
                iconColor=attrArray.getColor(attr,0xFF0000FF);
            }else if(attr==R.styleable.hbwkppsbibdf_wtrvlsmqkcye){
                iconStroke = attrArray.getDimensionPixelSize(attr, 10);
            }else if(attr==R.styleable.hbwkppsbibdf_eeeymoyoxvrt){
                progressColor=attrArray.getColor(attr,0xFF0000FF);
            }else if(attr==R.styleable.hbwkppsbibdf_cnhjlsscnncc){
                trackColor=attrArray.getColor(attr,0xFF888888);
            }else if(attr==R.styleable.hbwkppsbibdf_ojzulznifyvn){
                ringWidth =attrArray.getDimensionPixelSize(attr, 15);
            }else if(attr==R.styleable.hbwkppsbibdf_yoiibmioigsg){
                coverDrawable=attrArray.getDrawable(attr);
            }else if(attr==R.styleable.hbwkppsbibdf_kdguldhxabuq){
                max = attrArray.getInteger(attr, 10000);
            }
        }
        // The array must not be read after recycle hands it back to the framework.
        attrArray.recycle();
    }

    public void togglePlayState() {
        // Locking on the view serialises this with setProgress, setState, setMax and
        // startPlayAnimation, which calls in here while already holding the same lock.
        synchronized (this) {
            if(playState==STATE_IDLE) {
                playState =STATE_PLAYING;
                if(listener!=null){
                    listener.onPlaying();
                }
            } else{
                // Every state other than idle, including STATE_PAUSED, goes to idle and reports
                // onStopped.
                playState = STATE_IDLE;
                if(listener!=null) {
                    listener.onStopped();
                }
            }
            Log.d(TAG, "games.切换状态:".replace(AppUtils.getString2(R.string.nslemcevlova), "") + playState);
            // invalidate schedules onDraw so the icon switches between triangle and bars.
            invalidate();
        }
    }

    public void startPlayAnimation() {
        synchronized (this) {
            Log.d(TAG, "Ki-moon当前播放状态=".replace(AppUtils.getString2(R.string.dhmbjiffavrb), "") + playState + "Member".replace(AppUtils.getString2(R.string.sbqyvorqdwex), ""));

            // The state is switched to playing before the animator starts, so the update listener
            // does not take its first frame for a cancel.
            if(playState== STATE_IDLE) {
                togglePlayState();
                /* Simulate progress */
                ValueAnimator animator=ValueAnimator.ofInt(progress,max).setDuration(max - progress);
                // The run lasts max - progress milliseconds, so speed stays one unit per
                // millisecond whatever remains: with max 10000 and progress 4000 it counts from
                // 4000 to 10000 over 6000 ms. progress above max would give a negative duration,
                // which ValueAnimator rejects.
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                        // A toggle back to idle is noticed here on the next frame; playComplete is
                        // cleared first so onAnimationEnd, which cancel also triggers, keeps the
                        // progress instead of resetting it.
                        if (playState==STATE_IDLE){
                            playComplete=false;
                            animator.cancel();
                        }
                        int value = (int) animation.getAnimatedValue();
                        Log.d(TAG, "valface,ue=".replace(AppUtils.getString2(R.string.dvhsettkhrqo), "") + value + "easier,".replace(AppUtils.getString2(R.string.fshaswmxbpbu), ""));
                        // The last frame of a full run yields exactly max, because ofInt ends
                        // there, and that marks the run complete.
                        if (value>=max){
                            playComplete=true;
                        }
                        // Still runs after a cancel, so the stored progress is the value at which
                        // playback stopped.
                        setProgress(value);
                    }
                });
                animator.addListener(new PlayAnimatorListener());
                animator.start();
            } else {
                // Already playing: the toggle goes to idle, and a running animator then cancels
                // itself on its next update.
                togglePlayState();
            }

        }
    }

    /** Listen to AnimationEnd */
    class PlayAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.d(TAG, "onAnimationEnd-path gain------>>isPlayComplete:".replace(AppUtils.getString2(R.string.qgbpvtixyjeb), "") + playComplete);
            // A finished run clears the ring and switches playing back to idle, firing onStopped;
            // a cancelled run is already idle from the toggle that stopped it.
            if(playComplete){
                /* Playback finished: reset the progress and the state */
                setProgress(0);
                togglePlayState();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.d(TAG, "onAnimationDynasty)Cancel".replace(AppUtils.getString2(R.string.jokfbobdwepz), ""));
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The centre comes from both dimensions, but radius and the icon size use width only,
        // while the arc rectangle also uses height.
        centerX = width / 2;
        centerY = height / 2;
        radius = width / 2 - outerInset;

        // Insetting by outerInset plus ringWidth puts the stroke's centre line on this rectangle:
        // for a 200 px view with inset 5 and ring 15 the rectangle spans 20..180, an 80 px radius.
        arcBounds.set(outerInset + ringWidth, outerInset + ringWidth, width - outerInset - ringWidth, height - outerInset - ringWidth);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(trackColor);
        paint.setStrokeWidth(ringWidth);
        // The full 360 degree track goes down first so the progress arc paints over it; -90 starts
        // both at twelve o'clock.
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(progressColor);
        // Sweep is the progress fraction of a full turn, clockwise: 2500 of 10000 gives 90
        // degrees.
        canvas.drawArc(arcBounds, -90, progress * 360.0f / max, false, paint);

        paint.setStyle(Paint.Style.FILL);

        circlePath.reset();
        // The clip radius, radius - ringWidth, matches the arc rectangle's half-size on a square
        // view (95 - 15 = 80 in the example above), so the cover overlaps the inner half of the
        // stroke. The canvas is not restored afterwards, so the icon is clipped as well.
        circlePath.addCircle(centerX,centerY,radius-ringWidth, Path.Direction.CCW);
        canvas.clipPath(circlePath);
        if(coverDrawable instanceof BitmapDrawable){
            Bitmap bitmap=((BitmapDrawable) coverDrawable).getBitmap();
            int bHeight=bitmap.getHeight();
            int bWidth=bitmap.getWidth();
            Matrix matrix=new Matrix();
            // The larger ratio makes the bitmap cover at least the size minus outerInset in both
            // directions, drawn from the top-left corner rather than centred: a 400x300 bitmap in
            // a 200 px view gets max(195/400, 195/300) = 0.65, giving 260x195.
            float scale=Math.max(1.0f*(width - outerInset) / bWidth, 1.0f*(height - outerInset) / bHeight);
            matrix.setScale(scale, scale);
            canvas.drawBitmap(bitmap, matrix, paint);
        }else if(coverDrawable instanceof ColorDrawable){
            // A colour cover fills the clipped circle with that colour using the fill paint.
            paint.setColor(((ColorDrawable) coverDrawable).getColor());
            canvas.drawCircle(centerX,centerY,radius-ringWidth,paint);
        }else if(coverDrawable!=null){
            // Any other drawable, such as a shape or a vector, is drawn over the whole view and
            // clipped to the circle. Without a cover only the ring and the icon are drawn.
            coverDrawable.setBounds(0, 0, width, height);
            coverDrawable.draw(canvas);
        }

        paint.setColor(iconColor);
        paint.setStrokeWidth(iconStroke);   /* Play triangle when idle, pause bars otherwise */
        // drawLines reads four floats per segment, so six points give the triangle's three edges
        // and four points give two vertical bars. The triangle's left edge and each bar span
        // width/3 vertically, the bars sit width/5 apart, and the triangle's tip reaches centerX +
        // width/6.
        float[] lineArray = playState == STATE_IDLE ? new float[]{
                centerX - width / 10.3923f, centerY - width / 6.0f,
                centerX - width / 10.3923f, centerY + width / 6.0f,
                centerX - width / 10.3923f, centerY + width / 6.0f,
                centerX + width / 6.0f, centerY,
                centerX + width / 6.0f, centerY,
                centerX - width / 10.3923f, centerY - width / 6.0f} : new float[]{
                centerX - width / 10.0f, centerY - width / 6.0f,
                centerX - width / 10.0f, centerY + width / 6.0f,
                centerX + width / 10.0f, centerY - width / 6.0f,
                centerX + width / 10.0f, centerY + width / 6.0f};
        canvas.drawLines(lineArray, paint);
    }

    /**
     * Set the Maximum Value
     * @param max
     */
    public void setMax(int max){
        synchronized (this) {
            // No invalidate here, so the sweep rescales only on the next redraw; a running
            // animator keeps the end value it was created with.
            this.max=max;
        }
    }

    public void setPlayStateChangerListener(PlayStateListener listener){
        // A null listener is allowed, since togglePlayState checks for it before each callback.
        this.listener=listener;
    }

    /**
     * To update the progress
     * @param progress
     */
    public void setProgress(int progress) {
        synchronized (this) {
        this.progress = progress;
        // invalidate only requests a redraw, so frequent animator updates do not draw directly.
        invalidate();
        return;
        }
    }

    public void setState(int newState) {
        synchronized (this) {
        // Unlike togglePlayState, this does not notify the listener or start an animator. Setting
        // idle still stops a running animator on its next update, which treats the change as a
        // cancel and keeps the progress.
        if (newState==STATE_IDLE){
            playState = STATE_IDLE;
        }else{
            playState = STATE_PLAYING;
        }
        invalidate();
        }
    }
    /** Control the playback state according to the events while playing */
    public interface PlayStateListener{

        /**Events when playing*/
        public void onPlaying();

        /** Stop playing event */
        public void onStopped();
    }

}
