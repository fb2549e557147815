package lonely.strangersdate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;
import lonely.strangersdate.vnvbrkik.R;

/** Steps the account tests share: waiting for server answers, and a registration through the real screen. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the activity starts another screen and returns that intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the register screen, accepts the terms and taps a gender (male or the other button). */
    public static AgeGenderRegisterActivity register(boolean male) throws Exception {
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        TestServer.start(); // after onCreate, which reloads the server host from the resources
        screen.findViewById(R.id.e_cb_register_activity_accept_protocol).performClick();
        View maleButton = screen.findViewById(R.id.activity_register_male);
        (male ? maleButton : ((ViewGroup) maleButton.getParent()).getChildAt(1)).performClick();
        return screen;
    }
}
