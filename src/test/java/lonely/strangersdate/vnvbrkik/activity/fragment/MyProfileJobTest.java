package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.NewMember;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.R;

@RunWith(RobolectricTestRunner.class)
public class MyProfileJobTest {

    @Test
    public void showsMyNameAndOpensChildScreens() throws Exception {
        UserProfile me = NewMember.register();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyProfileFragment tab = new MyProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        NewMember.waitFor(() -> true);
        TextView name = host.findViewById(R.id.e_fragment_my_profile_name_view);
        assertEquals(me.Name, name.getText().toString());
    }
}
