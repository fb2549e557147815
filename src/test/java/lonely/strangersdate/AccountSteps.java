/*
 * Test helpers run on the test thread: waitUntil idles the main looper between checks so posted
 * callbacks run, nextStarted and call are built on it, and the register and login steps change
 * which member UserCache and the server session stand for, so later calls act as the newest
 * member.
 */
package lonely.strangersdate;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;
import lonely.strangersdate.main.activity.VersionRouterActivity;
import lonely.strangersdate.vnvbrkik.R;

/**
 * Steps the tests share: bounded waits, API calls waited for, and fresh members made on the real
 * register screen or straight through UserApi. Each register/login switches the cookie session.
 */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of idle plus a 50 ms sleep give the 5 s bound; idling before each check lets
        // callbacks posted to the main looper run first.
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
        // A matching TextView answers with its own visibility; a hidden match returns false here,
        // but the parent's loop still checks its siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        // Depth-first over children; for a view that is not a ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the activity starts another screen and returns that intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // takes each started intent off the shadow's list, so a second call finds the next one.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the launcher (it sets the app version), opens the register screen, accepts the terms,
     * taps a gender (male or the other button) and waits until the new account is cached.
     */
    public static AgeGenderRegisterActivity register(boolean male) throws Exception {
        TestServer.start();
        // Waiting for the launcher to start its next screen means it has finished its own
        // start-up.
        nextStarted(Robolectric.buildActivity(VersionRouterActivity.class).setup().get());
        // May be null when no account was cached yet.
        Long before = UserCache.getInstance().getUserId();
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        TestServer.start(); // after onCreate, which reloads the server host from the resources
        screen.findViewById(R.id.e_cb_register_activity_accept_protocol).performClick();
        // The other gender button is taken as the second child of the male button's parent.
        View maleButton = screen.findViewById(R.id.activity_register_male);
        (male ? maleButton : ((ViewGroup) maleButton.getParent()).getChildAt(1)).performClick();
        // Both checks are needed: the profile id must differ from the one before and equal the
        // cached user id, so profile and id both belong to the new account.
        waitUntil(() -> UserCache.getInstance().getProfile() != null && !Long.valueOf(UserCache.getInstance().getProfile().Id).equals(before)
                && Long.valueOf(UserCache.getInstance().getProfile().Id).equals(UserCache.getInstance().getUserId()));
        return screen;
    }

    /** Registers a member through UserApi and caches it as RegisterBaseActivity does. */
    public static RegisterResult register(CoreEnums.Gender gender, int age) throws Exception {
        TestServer.start();
        // A failed registration is thrown from call, so nothing is cached for it.
        RegisterResult result = call(cb -> UserApi.register(gender, age, 0f, 0f, cb, null));
        // Fills the same cache fields, so code reading UserCache sees this member.
        UserCache.getInstance().setUserId(result.id);
        UserCache.getInstance().setPassword(result.password);
        UserCache.getInstance().setProfile(result.Member);
        UserCache.getInstance().setAreas(result.Area);
        return result;
    }

    public static void login(RegisterResult member) throws Exception {
        // A missing Member in the answer fails the test; a request failure is thrown by call.
        assertTrue(AccountSteps.<PasswordCheckResult>call(cb -> UserApi.verifyPassword(member.id, member.password, cb, null)).Member != null);
    }

    /** Signs the member in and returns its messages once one is the expected (for at most 5 s). */
    public static List<ChatMessage2> inbox(RegisterResult member, Predicate<ChatMessage2> expected) throws Exception {
        login(member);
        // Up to 51 fetches, 100 ms apart: a first answer that already matches returns at once, and
        // the 51st returns even without a match, so callers must check the list themselves.
        for (int i = 0; ; i++) {
            List<ChatMessage2> messages = call(cb -> MessageApi.getReceivedMessages(0, cb, null));
            if (i == 50 || messages.stream().anyMatch(expected)) {
                return messages;
            }
            Thread.sleep(100);
        }
    }

    /** Runs one request and waits for its answer (for at most 5 s); a failure is thrown. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<ApiCallback<T>> request) throws Exception {
        // Holds either the data or an exception; a success with null data leaves it empty, so
        // waitUntil times out.
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                got.set(data);
            }

            @Override
            public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                // A null exception is replaced so the wait still ends.
                got.set(ex == null ? new Exception("failed") : ex);
            }
        });
        waitUntil(() -> got.get() != null);
        // If T is itself an Exception type, a successful answer is thrown too.
        if (got.get() instanceof Exception) {
            throw (Exception) got.get();
        }
        // The stored object came from onSuccess, so it has type T.
        return (T) got.get();
    }
}
