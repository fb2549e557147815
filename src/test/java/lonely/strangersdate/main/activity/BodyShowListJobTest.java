package lonely.strangersdate.main.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.NewMember;

@RunWith(RobolectricTestRunner.class)
public class BodyShowListJobTest {

    @Test
    public void opens() throws Exception {
        NewMember.register();
        Robolectric.buildActivity(ProfileBarActivity.class).setup().get();
        NewMember.waitFor(() -> true);
        Robolectric.buildActivity(ProfileImageActivity.class).setup().get();
    }
}
