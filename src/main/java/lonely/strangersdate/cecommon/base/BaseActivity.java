/*
 * Base screen with small helpers. findView casts the looked-up view to the caller's type, and
 * openActivity starts a screen by class. The toast helpers pass text to UiUtils, and the dialog
 * form of showMessage builds its AlertDialog on the UI thread.
 */
package lonely.strangersdate.cecommon.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import lonely.strangersdate.cecommon.utils.UiUtils;

/**
 * Base of the shared screens: typed view lookup, opening a screen by class, and toasts and
 * messages that may be called from any thread.
 */
public class BaseActivity extends FragmentActivity {
    /** Extra holding a colour resource for the title text. */
    public static final String titleColorExtraKey = "titleColorExtraKey";
    /** Log tag of the shared screens. */
    public static final String TAG = BaseActivity.class.getSimpleName();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: asking for the wrong type throws ClassCastException where the caller
        // assigns the result, not here.
        return (T) findViewById(id);
    }

    protected View findViewByResId(int resId) {
        return findViewById(resId);
    }

    protected void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    protected void showToast(int resId) {
        UiUtils.showToastResource(this, resId);
    }

    protected void showErrorToast(int resId) {
        // Shows the same toast as showToast; no separate error style is applied.
        UiUtils.showToastResource(this, resId);
    }

    protected void showMessage(int resId) {
        // Resolves the string, then takes the same toast path as a plain message.
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        UiUtils.showToast(this, message);
    }

    /**
     * Shows the message in a dialog with an OK button; title and listener may be null.
     */
    protected void showMessage(final String message, final String title, final DialogInterface.OnClickListener onConfirm) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise. A null
        // title shows no title, and a null listener leaves OK simply closing the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(BaseActivity.this).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, onConfirm).show();
            }
        });
    }
}
