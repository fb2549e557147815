/*
 * Gives a ProgressBar a CircularProgressDrawable as its indeterminate drawable, configured from
 * styled attributes. Both shorter constructors chain into the three-argument one, which also
 * supplies a default style attribute. That constructor reads color, stroke width, sweep and
 * rotation speeds, an optional color array, and the minimum and maximum sweep angles. Each value
 * falls back to a resource default before going to the drawable builder. In the layout editor, a
 * builder with no configured values is used and no attributes are read.
 */
package lonely.strangersdate.cecommon.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.customview.progressbar.CircularProgressDrawable;

public class CircularProgressBar extends ProgressBar
{
    public CircularProgressBar(final Context context)
    {
        this(context, null);
    }

    public CircularProgressBar(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, R.attr.bnbaorzrbohw);
    }

    public CircularProgressBar(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        // The editor preview does not read the styled attributes or the resource defaults below.
        if (isInEditMode())
        {
            final Drawable indeterminateDrawable = new CircularProgressDrawable.Builder(context, true).build();
            setIndeterminateDrawable(indeterminateDrawable);
        }
        else
        {
            final Resources res = context.getResources();
            final TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.rshyzoupgrta, defStyle, 0);
            final int color = values.getColor(R.styleable.rshyzoupgrta_mefugedxbcms, res.getColor(R.color.cqsibriygyoa));
            final float strokeWidth = values.getDimension(R.styleable.rshyzoupgrta_husvesxunmaq, res.getDimension(R.dimen.cedfuqzdbxru));
            // The default speeds are stored as string resources and parsed to float, so a
            // non-numeric string there makes the constructor throw NumberFormatException.
            final float sweepSpeed = values.getFloat(R.styleable.rshyzoupgrta_cbkohzsxqmhd,
                    Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            final float rotationSpeed = values.getFloat(R.styleable.rshyzoupgrta_jkicbqnwnuva,
                    Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            final int colorsId = values.getResourceId(R.styleable.rshyzoupgrta_uzytwdumzjaz, 0);
            final int minSweepAngle = values.getInteger(R.styleable.rshyzoupgrta_gtgpvfgsxxqb, res.getInteger(R.integer.sihxcxhzpmgb));
            final int maxSweepAngle = values.getInteger(R.styleable.rshyzoupgrta_obkirsxgqhgq, res.getInteger(R.integer.wvxykexvokti));
            // The TypedArray is recycled only after every value has been read, and it must not be
            // used after this call.
            values.recycle();

            int[] colors = null;
            if (colorsId != 0)
            {
                colors = res.getIntArray(colorsId);
            }

            final CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context).sweepSpeed(sweepSpeed)
                    .rotationSpeed(rotationSpeed).strokeWidth(strokeWidth).minSweepAngle(minSweepAngle).maxSweepAngle(maxSweepAngle);

            // A color-array attribute with at least one entry takes precedence over the single
            // color. A missing reference (resource id 0) or an empty array falls back to the
            // single color.
            if ((colors != null) && (colors.length > 0))
            {
                builder.colors(colors);
            }
            else
            {
                builder.color(color);
            }

            final Drawable indeterminateDrawable = builder.build();
            setIndeterminateDrawable(indeterminateDrawable);
        }
    }
}
