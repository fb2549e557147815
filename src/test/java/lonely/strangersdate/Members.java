package lonely.strangersdate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;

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
