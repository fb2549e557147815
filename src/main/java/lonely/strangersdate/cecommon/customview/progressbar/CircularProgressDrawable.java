/*
 * Draws an arc that turns, grows and shrinks, worked out afresh from the elapsed time on every
 * draw. start records the start time and invalidates. Each draw while running derives rotation,
 * sweep and color from the time since start, then invalidates again, so frames keep coming until
 * stop. The Builder gathers the settings and passes them to the private constructor, after which
 * they are fixed.
 */
package lonely.strangersdate.cecommon.customview.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate progress drawn as a turning arc whose length grows from the minimum to the
 * maximum sweep angle and shrinks back. Each new growth takes the next color of the list.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /** Milliseconds of one full turn, and of one grow-and-shrink cycle, at speed 1. */
    private static final float CYCLE_MS = 2000f;

    /**
     * Set to a stroke with round caps in the constructor; draw changes only its color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final float sweepSpeed;
    private final float rotationSpeed;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private long startTime;
    private boolean running;

    private CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                                     int minSweepAngle, int maxSweepAngle) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.sweepSpeed = sweepSpeed;
        this.rotationSpeed = rotationSpeed;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // When stopped, elapsed is 0, so the arc sits at 0 degrees with the minimum sweep in the
        // first color.
        float elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        float rotation = 360f * rotationSpeed * elapsed / CYCLE_MS;
        float cycles = sweepSpeed * elapsed / CYCLE_MS;
        // growth runs from 0 to 1 and back to 0 over each cycle. For example, at speed 1 with min
        // 20 and max 300, at 500 ms cycles is 0.25, growth 0.5, sweep 160 and rotation 90; at 1000
        // ms growth 1 gives sweep 300.
        float growth = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * cycles));
        float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * growth;
        // The count of whole cycles picks the color, so at 2500 ms index 1 is drawn. colors must
        // not be empty, or the modulo divides by zero.
        paint.setColor(colors[(int) cycles % colors.length]);
        canvas.drawArc(arcBounds, rotation, sweep, false, paint);
        if (running) {
            // Asking for the next frame from inside draw keeps the animation going.
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The arc is inset by half the stroke so the whole stroke stays inside the bounds.
        float inset = strokeWidth / 2f + 0.5f;
        // For example, a stroke of 8 gives an inset of 4.5 on each side.
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Most of the bounds stay uncovered by the arc.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // A second start while running keeps the old start time, so the animation does not jump
        // back.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        // Redraws once so the stopped state shows; a later start begins again from zero.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public static class Builder {
        private int[] colors = {0xFF33B5E5};
        private float strokeWidth;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;

        public Builder(Context context) {
            this(context, false);
        }

        /**
         * editMode is true in the layout editor. Both modes start from the same defaults, which
         * need no resources: a 4dp blue stroke.
         */
        public Builder(Context context, boolean editMode) {
            // For example, a density of 2 gives an 8 px stroke.
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle);
        }
    }
}
