package lonely.strangersdate.cecommon.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.TestServer;
import lonely.strangersdate.main.activity.AgeGenderRegisterActivity;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.ui.activity.message.*;
import lonely.strangersdate.cecommon.ui.activity.question.*;
import lonely.strangersdate.cecommon.ui.activity.photo.*;

@RunWith(RobolectricTestRunner.class)
public class MessageListJobTest {
    static void tryRun(String name, Runnable r) {
        try { r.run(); System.out.println("XX " + name + " OK"); }
        catch (Throwable t) {
            System.out.println("XX " + name + " FAIL");
            for (Throwable c = t; c != null; c = c.getCause()) {
                System.out.println("XX   " + c);
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("lonely")) System.out.println("XX      at " + e);
            }
        }
    }
    @Test
    public void explore() throws Exception {
        TestServer.start();
        Activity reg = Robolectric.buildActivity(AgeGenderRegisterActivity.class).setup().get();
        TestServer.start();
        ((android.widget.CheckBox) reg.findViewById(R.id.e_cb_register_activity_accept_protocol)).setChecked(true);
        ((AgeGenderRegisterActivity) reg).registerViewClick(reg.findViewById(R.id.activity_register_male));
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(reg).getNextStartedActivity();
        }
        System.out.println("XX NEXT " + next);
        System.out.println("XX USER " + lonely.strangersdate.cecommon.cache.UserCache.getInstance().getUserId() + " " + lonely.strangersdate.cecommon.cache.UserCache.getInstance().getProfile());
        tryRun("sessionmanager", () -> lonely.strangersdate.cecommon.cache.SessionManager.getInstance());
        tryRun("chat", () -> Robolectric.buildActivity(MessageChatActivity.class, new Intent().putExtra(MessageChatActivity.EXTRA_USER_ID, 5L)).setup());
        tryRun("behavior", () -> Robolectric.buildActivity(MessageBehaviorActivity.class).setup());
        tryRun("tabs", () -> Robolectric.buildActivity(MessageTabsActivity.class).setup());
        tryRun("maintab", () -> Robolectric.buildActivity(lonely.strangersdate.main.activity.MainTabActivity.class).setup());
        tryRun("answer", () -> Robolectric.buildActivity(MultiQuestionAnswerActivity.class).setup());
        tryRun("answerview", () -> Robolectric.buildActivity(QuestionAnswerViewActivity.class).setup());
        tryRun("matchrate", () -> Robolectric.buildActivity(MatchRateActivity.class, MatchRateActivity.createIntent(reg, "http://x/a.jpg", "{}", "{\"MatchRate\":70}")).setup());
        tryRun("detail", () -> { Robolectric.buildActivity(ImageDetailActivity.class, new Intent().putExtra(ImageDetailActivity.EXTRA_URL, "http://x/a.jpg").putExtra(ImageDetailActivity.EXTRA_WIDTH, 10).putExtra(ImageDetailActivity.EXTRA_HEIGHT, 10)).setup(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); });
        tryRun("scale", () -> Robolectric.buildActivity(ImageScaleActivity.class).setup());
        tryRun("dateutils", () -> lonely.strangersdate.cecommon.utils.DateUtils.formatCompact(new java.util.Date()));
        tryRun("questionstore", () -> lonely.strangersdate.cecommon.cache.QuestionStore.loadQuestionSet());
        tryRun("msgcache", () -> lonely.strangersdate.cecommon.cache.MessageCacheManager.class.getName());
        tryRun("poll", () -> { lonely.strangersdate.cecommon.LonelyApplication.getInstance().setNetworkEnabled(true); lonely.strangersdate.cecommon.LonelyApplication.getInstance().startPolling(); shadowOf(Looper.getMainLooper()).idle(); });
    }
}
