package lonely.strangersdate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;

/**
 * Members made through the app's own UserApi against the server stand-in, and a bounded wait for
 * an API callback (which arrives on an OkHttp thread). Each register/login switches the app's
 * cookie session to that member.
 */
public final class Members {
    private Members() {
    }

    public static RegisterResult register(CoreEnums.Gender gender) throws Exception {
        TestServer.start();
        return call(cb -> UserApi.register(gender, 25, 0f, 0f, cb, null));
    }

    /** Registers a male member on the app's register screen; the app keeps him as the current user. */
    public static long registerOnScreen() throws Exception {
        TestServer.start();
        UserProfile before = UserCache.getInstance().getProfile();
        AgeGenderRegisterActivity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        TestServer.start(); // the screen reloads the server host from the resources
        ((CheckBox) screen.findViewById(R.id.e_cb_register_activity_accept_protocol)).setChecked(true);
        screen.registerViewClick(screen.findViewById(R.id.activity_register_male));
        for (int i = 0; i < 50 && (UserCache.getInstance().getProfile() == null || UserCache.getInstance().getProfile() == before); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return UserCache.getInstance().getProfile().Id;
    }

    public static void login(RegisterResult member) throws Exception {
        assertTrue(Members.<PasswordCheckResult>call(cb -> UserApi.verifyPassword(member.id, member.password, cb, null)).Member != null);
    }

    public static <T> T call(Consumer<ApiCallback<T>> request) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
                done.countDown();
            }

            @Override
            public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                result.set(ex == null ? new Exception("failed") : ex);
                done.countDown();
            }
        });
        for (int i = 0; i < 50 && !done.await(100, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in 5 s", done.getCount() == 0);
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked")
        T data = (T) result.get();
        return data;
    }
}
