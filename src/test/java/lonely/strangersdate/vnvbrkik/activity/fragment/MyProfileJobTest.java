/*
 * Robolectric test of MyProfileFragment inside a plain FragmentActivity. After registration it
 * checks that the name view shows the cached profile's name and that the id view contains its id.
 * It then clicks the private-photo line and the edit-profile line and checks that
 * ProfileBarActivity2 and EditProfileActivity start.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.EditProfileActivity;
import lonely.strangersdate.main.activity.ProfileBarActivity2;

/**
 * Job 31: the my-profile tab. Hosted in a plain activity, because MainTabActivity dies on its
 * tab views looked up by name as written (MainTabActivity.java:67-69, SERVER.md 2.6).
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileJobTest {

    @Test
    public void showsMyNameAndIdAndOpensChildScreens() throws Exception {
        AccountSteps.register(true);
        UserProfile me = UserCache.getInstance().getProfile();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views are in the host's tree for
        // the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyProfileFragment()).commitNow();
        assertEquals(me.Name, ((TextView) host.findViewById(R.id.e_fragment_my_profile_name_view)).getText().toString());
        // contains rather than equals, because the id text may hold more than the bare number.
        assertTrue(((TextView) host.findViewById(R.id.e_fragment_my_profile_id_view)).getText().toString().contains(String.valueOf(me.Id)));

        // Each started intent is read right after its click, so the second read sees only the
        // second start.
        host.findViewById(R.id.e_fragment_my_profile_my_private_photo_line).performClick();
        assertEquals(ProfileBarActivity2.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.e_fragment_my_profile_edit_profile).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
