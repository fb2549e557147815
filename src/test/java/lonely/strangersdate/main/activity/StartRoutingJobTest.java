/*
 * Robolectric tests of the start-up router VersionRouterActivity with credentials held in
 * UserCache. With the password the server holds, the router starts MainTabActivity with the
 * show-alert extra set and then finishes. With a password the server rejects, it starts the login
 * screen TabNavigationActivity and finishes.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.ui.activity.ExitAwareActivity;

/**
 * Job 2 with stored credentials (the no-credentials branch is in AppStartTest). Credentials are only
 * "stored" in memory: the preference keys as written load none after a restart (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingJobTest {

    @Test
    public void storedCredentialsLogInAtStartAndOpenTheMainTabs() throws Exception {
        AccountSteps.register(true);
        Activity router = Robolectric.buildActivity(VersionRouterActivity.class).setup().get();
        Intent next = AccountSteps.nextStarted(router);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // a new member has not yet greeted anyone at once, so the tabs offer the batch say hi
        assertTrue(next.getBooleanExtra(ExitAwareActivity.extraShowAlert, false));
        // The router finishes in both branches.
        assertTrue(router.isFinishing());
    }

    @Test
    public void aStoredPasswordTheServerRejectsOpensTheLoginScreen() throws Exception {
        AccountSteps.register(true);
        // Only the cached copy changes. The server keeps the registered password, so the login at
        // start-up is refused.
        UserCache.getInstance().setPassword("changed elsewhere");
        Activity router = Robolectric.buildActivity(VersionRouterActivity.class).setup().get();
        assertEquals(TabNavigationActivity.class.getName(), AccountSteps.nextStarted(router).getComponent().getClassName());
        assertTrue(router.isFinishing());
    }
}
