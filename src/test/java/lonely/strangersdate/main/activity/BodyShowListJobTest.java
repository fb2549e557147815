/*
 * Opens ProfileBarActivity for a fresh member and waits for the list to get its adapter once
 * loading ends. The list is expected to be empty, since the member has posted nothing. The title
 * bar's right area is then clicked, and the intent started for a result must target
 * ProfileImageActivity with request code 1.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.customview.TitleBarView;

/** Job 40: my body shows; the list loads from the server and "new" opens the post screen. */
@RunWith(RobolectricTestRunner.class)
public class BodyShowListJobTest {

    @Test
    public void loadsMyBodyShowsAndOpensTheComposer() throws Exception {
        AccountSteps.register(true);
        ProfileBarActivity screen = Robolectric.buildActivity(ProfileBarActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.ce_activity_my_body_show_list);
        // The wait is on the adapter and not on a count, because an empty result still counts as
        // loaded.
        AccountSteps.waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());

        ((TitleBarView) screen.findViewById(R.id.ce_activity_my_body_show_title_bar)).getRightAreaView().performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ProfileImageActivity.class.getName(), next.intent.getComponent().getClassName());
        // The result comes back to this screen under request code 1.
        assertEquals(1, next.requestCode);
    }
}
