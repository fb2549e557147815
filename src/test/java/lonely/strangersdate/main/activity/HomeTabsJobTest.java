package lonely.strangersdate.main.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.content.Intent;

import lonely.strangersdate.AccountSteps;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobTest {

    @Test
    public void explore() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        AccountSteps.nextStarted(AccountSteps.register(false));
        Intent home = AccountSteps.nextStarted(AccountSteps.register(true));
        System.out.println("HOME " + home);
        Robolectric.buildActivity(MainTabActivity.class, home).setup();
    }
}
