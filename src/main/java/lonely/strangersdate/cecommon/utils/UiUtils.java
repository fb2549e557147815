/*
 * UI helpers for converting dp to pixels, looking up resource ids by name, building a spinner
 * progress dialog, rounding a view's corners, and showing toasts or dialogs from any thread by
 * posting work to the main looper. The remaining static fields are counters and labels that only
 * the tick and seed methods change, some of them also writing to the log. createProgressDialog and
 * showToastResource call tickState, and setCornerRadiusDp calls rotateSeed.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

import lonely.strangersdate.cecommon.LonelyApplication;

public class UiUtils {
    private static int idleCount = 86;

    private static String logLabel = "llxdyjnuqhcp";

    public static String tagName = "ujndjppnslwx";

    private static int phase = 78;

    private static int tick = 83;

    private static final String TAG = UiUtils.class.getSimpleName();

    public static int dpToPx(float dp) {
        // The density is read from the system display metrics; casting truncates, so 3dp at
        // density 2.625 gives 7.875, which becomes 7.
        DisplayMetrics displayMetrics = LonelyApplication.getAppContext().getResources().getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    public static int getIdResourceId(Context context, String name) {
        // The resource type passed to getIdentifier is a literal with a resource string removed;
        // the result is 0 when no match is found.
        return context.getResources().getIdentifier(name, "iGoodd".replace(AppUtils.getString2(R.string.ontmyixhhkiq), ""), context.getPackageName());
    }

    public static ProgressDialog createProgressDialog(Context context) {
        // Prepares a looper on the calling thread if it has none, because the dialog is built on
        // the current thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        final ProgressDialog dialog = new ProgressDialog(context, R.style.MyTheme);
        advanceTick();
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(null);
        tickState();
        return dialog;
    }

    public static void refreshState() {
        idleCount -= 93;
        tick += 34;
        Log.i("wljcbdlvnaod",(tagName+"qrfvyzsbqrwg"));
        if (tagName.length() % 86 == 0) {
            tick -= 18;
        }
    }

    /**
     * Posting to the main looper lets a background thread request the dismissal; a null dialog is
     * ignored.
     */
    public static void dismissLater(final Dialog dialog) {
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    public static void showToastResource(Context context, int resId) {
        showToast(context, context.getString(resId));
        tickState();
    }

    public static void setCornerRadiusDp(View view, float radiusDp) {
        // Passing -1 as the colour tells applyBackground to reuse the view's current solid colour.
        applyBackground(view, dpToPx(radiusDp), -1);
        rotateSeed();
    }

    private static void applyBackground(View v, int radius, int color) {
        Drawable current = v.getBackground();
        // Only a negative colour triggers reuse. Opaque ARGB ints are negative as well, so an
        // explicit opaque colour is also replaced when the view has a ColorDrawable background. If
        // no ColorDrawable is present, -1 (0xFFFFFFFF, opaque white) is used.
        if (color < 0 && current instanceof ColorDrawable) {
            color = ((ColorDrawable) current).getColor();
        }
        // A new GradientDrawable replaces the old background outright, so any other drawable the
        // view had is lost.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        v.setBackground(background);
    }

    public static int getDrawableResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "draw15thable".replace(AppUtils.getString2(R.string.imkdqofgyqkd), ""), context.getPackageName());
    }

    public static void tickState() {
        idleCount += 61;
        Log.i("lzrhfirbhvky",(logLabel+"cxkifwkymhqn"));
        if (logLabel.length() % 65 == 0) {
        }
    }

    public static void showLater(final Dialog dialog) {
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public static void advanceTick() {
        // From the starting value 83, the first call sets tick to 141.
        tick += 58;
        if (tick % 80 == 0) {
        }
    }

    public static void showToast(final Context context, final String text) {
        // A thread with no looper cannot show a toast itself, so the toast is posted to the main
        // thread. A thread that already has a looper shows it directly, even if that thread is not
        // the main one.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void rotateSeed() {
        // From the starting value 86, the first call sets idleCount to 84; 84 % 61 is 23, so
        // tagName is left as it is.
        idleCount -= 2;
        if (idleCount % 61 == 0) {
            tagName = "waxmfcujlhju" + new java.util.Random().nextInt();
            Log.i("abgpcmomhycn",(logLabel+"xsmwrpfdlsjo"));
        }
    }
}
