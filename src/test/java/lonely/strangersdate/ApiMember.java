package lonely.strangersdate;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.UserApi;

/**
 * Members made straight through UserApi (the register screen stops at SessionManager's SQL kept
 * as written), stored in UserCache as RegisterBaseActivity does; the newest is signed in.
 */
public final class ApiMember {
    private ApiMember() {
    }

    public static RegisterResult register(CoreEnums.Gender gender, int age) throws Exception {
        TestServer.start();
        RegisterResult result = call(cb -> UserApi.register(gender, age, 0f, 0f, cb, null));
        UserCache.getInstance().setUserId(result.id);
        UserCache.getInstance().setPassword(result.password);
        UserCache.getInstance().setProfile(result.Member);
        UserCache.getInstance().setAreas(result.Area);
        return result;
    }

    /** Signs the member in on the server and returns the messages sent to it. */
    public static List<ChatMessage2> inbox(RegisterResult member) throws Exception {
        ApiMember.<PasswordCheckResult>call(cb -> UserApi.verifyPassword(member.id, member.password, cb, null));
        return call(cb -> MessageApi.getReceivedMessages(0, cb, null));
    }

    /** Runs one request and waits for its answer; a failure is thrown. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<ApiCallback<T>> request) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                got.set(data);
            }

            @Override
            public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                got.set(ex);
            }
        });
        AccountSteps.waitUntil(() -> got.get() != null);
        if (got.get() instanceof Exception) {
            throw (Exception) got.get();
        }
        return (T) got.get();
    }
}
