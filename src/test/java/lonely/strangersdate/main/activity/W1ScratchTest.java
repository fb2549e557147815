package lonely.strangersdate.main.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;

@RunWith(RobolectricTestRunner.class)
public class W1ScratchTest {
    @Test
    public void scratch() throws Exception {
        AccountSteps.register(true);
        System.out.println("XX id=" + UserCache.getInstance().getUserId() + " pw=" + UserCache.getInstance().getPassword() + " logout=" + UserCache.getInstance().isLogout());
        android.app.Activity router = org.robolectric.Robolectric.buildActivity(VersionRouterActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("XX next " + org.robolectric.Shadows.shadowOf(router).getNextStartedActivity() + " " + router.isFinishing());
        if (false) UserApi.verifyPassword(UserCache.getInstance().getUserId(), UserCache.getInstance().getPassword(), new ApiCallback<PasswordCheckResult>() {
            public void onFailure(com.squareup.okhttp.Request r, com.squareup.okhttp.Response s, Exception e) { System.out.println("XX fail " + e); }
            public void onSuccess(PasswordCheckResult r) { System.out.println("XX ok " + r.Member); }
        }, null);
        Thread.sleep(3000);
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (true) {
                System.out.println("XX thread " + e.getKey().getName());
                for (StackTraceElement s : e.getValue()) System.out.println("XX    " + s);
            }
        }
    }
}
