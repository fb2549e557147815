/*
 * Draws a zoom-in and zoom-out transition between a thumbnail rectangle given to setViewBounds and
 * this view's full area, while a black backdrop fades in or out. transformIn and transformOut only
 * set the mode and a pending flag. The next onDraw builds TransformState once, snaps to the first
 * frame, draws it, and then starts a 300 ms animator that updates the scale, the rectangle and the
 * backdrop alpha and redraws each frame. setViewBounds must be called before the first transform,
 * because the start geometry is computed only once. Outside a transform the view paints a black
 * background and defers to PhotoView.
 */
package lonely.strangersdate.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import uk.co.senab.photoview.PhotoView;
import com.nineoldandroids.animation.ValueAnimator;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class TransformImageView extends PhotoView
{
    /**
     * A mutable rectangle stored as origin plus size. A shallow clone is enough because every
     * field is a primitive.
     */
    private class FloatRect implements Cloneable
    {
        float left;
        float top;
        float width;
        float height;

        public Object clone() throws CloneNotSupportedException
        {
            return super.clone();
        }


        @Override
        public String toString()
        {
            // Used by the debug logging in onDraw.
            return "[left:inaction".replace(AppUtils.getString2(R.string.mfpnxqqaecfl), "") + left + " topXP:".replace(AppUtils.getString2(R.string.fgvtxucwrgem), "") + top
                + "cultural width:".replace(AppUtils.getString2(R.string.yhdkanyavsjs), "") + width + " heGoodight:".replace(AppUtils.getString2(R.string.hhbextriwvyo), "") + height + "convinced]".replace(AppUtils.getString2(R.string.psptiexyjijc), "");
        }
    }

    private Paint paint;
    private Bitmap bitmap;
    private Matrix drawMatrix;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;

    /**
     * Called when a transform animation ends, with the mode that ran: 1 for in, 2 for out.
     */
    public interface OnTransformListener
    {
        public void onTransform(int mode);
    }

    private OnTransformListener transformListener;

    /**
     * Holds the geometry of one transform: the fixed start and end scale and rectangle, plus the
     * current scale and rectangle that the animator changes and onDraw reads.
     */
    private class TransformState
    {
        /**
         * Copies startRect instead of aliasing it, so that animating currentRect never overwrites
         * the fixed endpoints.
         */
        void applyStart()
        {
            scale = startScale;
            try
            {
                currentRect = (FloatRect) startRect.clone();
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
        }


        /**
         * Same as applyStart but for the end frame, used when a transform runs from the full view
         * back to the thumbnail.
         */
        void applyEnd()
        {
            scale = endScale;
            try
            {
                currentRect = (FloatRect) endRect.clone();
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
        }

        float startScale;
        float endScale;
        float scale;
        FloatRect startRect;
        FloatRect endRect;
        FloatRect currentRect;
    }

    private TransformState transformState;
    /**
     * 0 means plain PhotoView drawing, 1 means transform in, and 2 means transform out. An in
     * transform returns the mode to 0 when it ends, while an out transform leaves it at 2.
     */
    private int transformMode = 0;
    /**
     * Set by transformIn and transformOut and cleared in onDraw after the first transform frame,
     * so setup and animation start happen once per request.
     */
    private boolean transformPending = false;
    private final int backgroundColor = Color.BLACK;
    /**
     * Backdrop alpha from 0 to 255 during a transform, driven by the animator.
     */
    private int imageAlpha = 0;

    public TransformImageView(final Context context)
    {
        super(context);
        initPaint();
    }

    public TransformImageView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Resolves a dimension through reflection: it loads a class whose name is assembled at
     * runtime, instantiates it, reads an int resource id from one of its fields, and converts that
     * id to pixels. Any failure along the way is printed and yields 0.
     */
    public static int getStatusBarHeight(final Context context)
    {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int dimenId = 0, statusBarHeight = 0;
        try
        {
            c = Class.forName("com.android.internal.R$dcontrol,imen".replace(AppUtils.getString2(R.string.gfbfyncnugwu), ""));
            obj = c.newInstance();
            field = c.getField("status_bar_heighautomatict".replace(AppUtils.getString2(R.string.gpajhomldzux), ""));
            dimenId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Animates between the two frames of transformState over 300 ms with ease-in-out. Mode 1 runs
     * from start to end with alpha 0 to 255, and any other mode runs from end to start with alpha
     * 255 to 0. Five float values and one int value are animated, and the update listener reads
     * them back by name.
     */
    private void animateTransform(final int mode)
    {
        if (transformState == null) return;
        ValueAnimator anim = new ValueAnimator();
        anim.setDuration(300L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        if (mode == 1)
            anim.setValues(new com.nineoldandroids.animation.PropertyValuesHolder[]{com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scalehe begun".replace(AppUtils.getString2(R.string.lfqidswmpvgh), ""), new float[]{transformState.startScale,
                    transformState.endScale}), com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("leftcontrol".replace(AppUtils.getString2(R.string.zyhnxohmhqkg), ""), new float[]{transformState.startRect.left, transformState.endRect.left}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("tcrisplyop".replace(AppUtils.getString2(R.string.redlrxorcbhd), ""), new float[]{transformState.startRect.top, transformState.endRect.top}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("wiv4.0dth".replace(AppUtils.getString2(R.string.vfbohbbfhfhm), ""), new float[]{transformState.startRect.width, transformState.endRect.width}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("heigsportht".replace(AppUtils.getString2(R.string.nxbtoailjyuz), ""), new float[]{transformState.startRect.height, transformState.endRect.height}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofInt("alCrisis.pha".replace(AppUtils.getString2(R.string.cmdqzhxgdzwm), ""), new int[]{0, 255})});
        else
            anim.setValues(new com.nineoldandroids.animation.PropertyValuesHolder[]{com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("day.)scale".replace(AppUtils.getString2(R.string.fzdtlqolzkvk), ""), new float[]{transformState.endScale, transformState.startScale}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("leffeet.t".replace(AppUtils.getString2(R.string.wolcclpuppds), ""), new float[]{transformState.endRect.left, transformState.startRect.left}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("1998\u201399top".replace(AppUtils.getString2(R.string.fyoxejvcpagc), ""), new float[]{transformState.endRect.top, transformState.startRect.top}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("coverswidth".replace(AppUtils.getString2(R.string.urkaqmqjtomp), ""), new float[]{transformState.endRect.width, transformState.startRect.width}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("heigstaggeredht".replace(AppUtils.getString2(R.string.mjuzedvlqvdz), ""), new float[]{transformState.endRect.height, transformState.startRect.height}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofInt("\u03c04-DQPSKalpha".replace(AppUtils.getString2(R.string.lkpegbflkgkm), ""), new int[]{255, 0})});
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public synchronized void onAnimationUpdate(ValueAnimator animation)
            {
                // Each frame copies the animated values into scale, currentRect and imageAlpha and
                // then redraws. It also invalidates the window's decor view, which requires this
                // view's context to be an Activity.
                transformState.scale = (Float) animation.getAnimatedValue("frontscale".replace(AppUtils.getString2(R.string.wgvrtkmvxqhf), ""));
                transformState.currentRect.left = (Float) animation.getAnimatedValue("ledeclinedft".replace(AppUtils.getString2(R.string.cvxolneatkmv), ""));
                transformState.currentRect.top = (Float) animation.getAnimatedValue("topover,".replace(AppUtils.getString2(R.string.zlkurczfsmtz), ""));
                transformState.currentRect.width = (Float) animation.getAnimatedValue("widtseemsh".replace(AppUtils.getString2(R.string.fpbvkuisvhxi), ""));
                transformState.currentRect.height = (Float) animation.getAnimatedValue("hcutseight".replace(AppUtils.getString2(R.string.zxuuiqwentbg), ""));
                imageAlpha = (Integer) animation.getAnimatedValue("aGuards,lpha".replace(AppUtils.getString2(R.string.amyaqitwidxi), ""));
                invalidate();
                ((Activity) getContext()).getWindow().getDecorView().invalidate();
            }
        });
        anim.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation)
            {

            }


            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation)
            {

            }


            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
            {
                // After zooming in, drawing returns to plain PhotoView. After zooming out, the
                // last frame keeps being drawn.
                if (mode == 1) transformMode = 0;
                if (transformListener != null) transformListener.onTransform(mode);
            }


            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation)
            {

            }
        });
        anim.start();
    }

    private void initPaint()
    {
        drawMatrix = new Matrix();
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Computes the transform geometry the first time it is needed. The start uses a center-crop
     * scale (the larger width or height ratio) over the thumbnail bounds; the end uses a fit scale
     * (the smaller ratio), centered in the view. For example, a 1000x500 bitmap, a 200x200
     * thumbnail and a 1080x1920 view give startScale max(0.2, 0.4) = 0.4 and endScale min(1.08,
     * 3.84) = 1.08. endRect is then 1080x540 at left 0, top (1920 - 540) / 2 = 690.
     */
    private void prepareTransform()
    {
        // A null drawable or a ColorDrawable leaves transformState null, and onDraw then falls
        // back to normal drawing.
        if (getDrawable() == null || getDrawable() instanceof ColorDrawable) return;
        if (bitmap == null || bitmap.isRecycled()) bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        // Waits until the view has been laid out, because a zero width or height would give a zero
        // end scale.
        if (transformState == null && getWidth() != 0 && getHeight() != 0)
        {
            transformState = new TransformState();
            float startScale;
            float tmpWidthScale = viewWidth / (float) bitmap.getWidth(), tmpHeightScale = viewHeight / (float) bitmap.getHeight();
            startScale = tmpWidthScale > tmpHeightScale ? tmpWidthScale : tmpHeightScale;
            transformState.startScale = startScale;
            tmpWidthScale = getWidth() / (float) bitmap.getWidth();
            tmpHeightScale = getHeight() / (float) bitmap.getHeight();
            float endScale;
            endScale = tmpWidthScale < tmpHeightScale ? tmpWidthScale : tmpHeightScale;
            transformState.endScale = endScale;
            transformState.startRect = new FloatRect();
            transformState.startRect.left = viewX;
            transformState.startRect.top = viewY;
            transformState.startRect.width = viewWidth;
            transformState.startRect.height = viewHeight;
            transformState.endRect = new FloatRect();
            float endWidth = bitmap.getWidth() * transformState.endScale, endHeight = bitmap.getHeight() * transformState.endScale;
            transformState.endRect.left = (getWidth() - endWidth) / 2;
            transformState.endRect.top = (getHeight() - endHeight) / 2;
            transformState.endRect.width = endWidth;
            transformState.endRect.height = endHeight;
            transformState.currentRect = new FloatRect();
        }
    }

    /**
     * Sets drawMatrix to scale the bitmap by the current scale and center it within currentRect's
     * width and height, relative to the rect's origin. onDraw translates to that origin first and
     * clips anything outside.
     */
    private void getBmpMatrix()
    {
        if (getDrawable() == null || transformState == null) return;
        if (bitmap == null || bitmap.isRecycled()) bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        drawMatrix.setScale(transformState.scale, transformState.scale);
        // With scale 0.4, a 1000x500 bitmap (400x200 once scaled) and a 200x200 rect, the shift is
        // (-100, 0), so the middle 200x200 of the scaled image lands in the rect.
        drawMatrix.postTranslate(-(transformState.scale * bitmap.getWidth() / 2 - transformState.currentRect.width / 2),
                -(transformState.scale * bitmap.getHeight() / 2 - transformState.currentRect.height / 2));
    }

    /**
     * Builds a center-crop matrix for the thumbnail bounds, using the same scale rule as the
     * transform's start frame.
     */
    private void getCenterCropMatrix()
    {
        if (getDrawable() == null) return;
        if (bitmap == null || bitmap.isRecycled()) bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        float tmpWidthScale = viewWidth / (float) bitmap.getWidth(), tmpHeightScale = viewHeight / (float) bitmap.getHeight();
        final float scale = tmpWidthScale > tmpHeightScale ? tmpWidthScale : tmpHeightScale;
        drawMatrix.reset();
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(-(scale * bitmap.getWidth() / 2 - viewWidth / 2),
                -(scale * bitmap.getHeight() / 2 - viewHeight / 2));
    }

    /**
     * Only requests the zoom-in; the setup and the animation happen in the next onDraw.
     */
    public void transformIn()
    {
        transformMode = 1;
        transformPending = true;
        invalidate();
    }

    /**
     * Takes the thumbnail's width, height and screen position. The top is reduced by
     * getStatusBarHeight, which is 0 if that lookup fails.
     */
    public void setViewBounds(final int w, final int h, final int left, int top)
    {
        viewWidth = w;
        viewHeight = h;
        viewX = left;
        viewY = top;
        viewY -= getStatusBarHeight(getContext());
    }

    /**
     * Requests the zoom-out from the full view back to the thumbnail bounds.
     */
    public void transformOut()
    {
        transformMode = 2;
        transformPending = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (getDrawable() == null) return;
        if (transformMode == 1 || transformMode == 2)
        {
            // prepareTransform builds state only when none exists, so later transforms reuse the
            // geometry from the first one.
            if (transformPending) prepareTransform();
            // With no usable geometry yet (no drawable, a ColorDrawable, or no layout), the view
            // draws normally and transformPending stays set, so the next draw tries again.
            if (transformState == null)
            {
                super.onDraw(canvas);
                return;
            }
            // Snaps to the first frame before drawing, so the initial frame does not show an empty
            // currentRect.
            if (transformPending)
            {
                if (transformMode == 1)
                    transformState.applyStart();
                else
                    transformState.applyEnd();
            }
            if (transformPending)
            {
                Log.d("Deasteps,n".replace(AppUtils.getString2(R.string.lfovniulslbd), ""),
                        "mTrPointsansfrom.startScale:".replace(AppUtils.getString2(R.string.kgilkrerohef), "") + transformState.startScale);
                Log.d("Dsocial,ean".replace(AppUtils.getString2(R.string.xusmzrzstapr), ""),
                        "mloopTransfrom.startScale:".replace(AppUtils.getString2(R.string.ptlygavautiy), "") + transformState.endScale);
                Log.d("Deabusn".replace(AppUtils.getString2(R.string.pqbkwsizjdtn), ""),
                        "mTransfragoom.scale:".replace(AppUtils.getString2(R.string.eiytjoxzfbst), "") + transformState.scale);
                Log.d("Deanofficer".replace(AppUtils.getString2(R.string.whwkjqxrphco), ""),
                        "mTransfFAOrom.startRect:".replace(AppUtils.getString2(R.string.ryqodmwrlucc), "") + transformState.startRect.toString());
                Log.d("aegisDean".replace(AppUtils.getString2(R.string.lqijhkksaecp), ""),
                        "mTransfrom.endRe77Mainct:".replace(AppUtils.getString2(R.string.nplrlypweqnw), "") + transformState.endRect.toString());
                Log.d("Dean3\u20135 bone".replace(AppUtils.getString2(R.string.cpzsdyjqqhgf), ""),
                        "mTransfrom.recbasebandt:".replace(AppUtils.getString2(R.string.okpooieqvpus), "") + transformState.currentRect.toString());
            }
            // The backdrop is painted first over the whole canvas with the animated alpha, then
            // the bitmap is drawn clipped to currentRect.
            paint.setAlpha(imageAlpha);
            canvas.drawPaint(paint);
            // Restoring to the count taken before save() undoes the translate, clip and concat, so
            // later drawing is not affected.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            getBmpMatrix();
            canvas.translate(transformState.currentRect.left, transformState.currentRect.top);
            canvas.clipRect(0, 0, transformState.currentRect.width, transformState.currentRect.height);
            canvas.concat(drawMatrix);
            getDrawable().draw(canvas);
            canvas.restoreToCount(saveCount);
            // The animator starts only after the first frame is drawn, and clearing the flag first
            // keeps later frames from restarting it.
            if (transformPending)
            {
                transformPending = false;
                animateTransform(transformMode);
            }
        }
        else
        {
            // In normal mode an opaque black background is painted under the PhotoView image.
            paint.setAlpha(255);
            canvas.drawPaint(paint);
            super.onDraw(canvas);
        }
    }

    /**
     * The listener is called once per finished transform, with the mode that ran.
     */
    public void setOnTransformListener(OnTransformListener listener)
    {
        transformListener = listener;
    }
}
