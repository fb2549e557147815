package lonely.strangersdate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;
import lonely.strangersdate.vnvbrkik.R;

/** Steps the account tests share: waiting for server answers, and a registration through the real screen. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Whether a visible text of the activity's window equals the given one. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the activity starts another screen and returns that intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens the register screen, accepts the terms, taps a gender (male or the other button) and
     * waits until the new account is cached.
     */
    public static AgeGenderRegisterActivity register(boolean male) throws Exception {
        Long before = UserCache.getInstance().getUserId();
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        TestServer.start(); // after onCreate, which reloads the server host from the resources
        screen.findViewById(R.id.e_cb_register_activity_accept_protocol).performClick();
        View maleButton = screen.findViewById(R.id.activity_register_male);
        (male ? maleButton : ((ViewGroup) maleButton.getParent()).getChildAt(1)).performClick();
        waitUntil(() -> UserCache.getInstance().getProfile() != null && !Long.valueOf(UserCache.getInstance().getProfile().Id).equals(before)
                && Long.valueOf(UserCache.getInstance().getProfile().Id).equals(UserCache.getInstance().getUserId()));
        return screen;
    }
}
