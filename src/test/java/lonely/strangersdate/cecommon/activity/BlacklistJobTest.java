package lonely.strangersdate.cecommon.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.NewMember;

@RunWith(RobolectricTestRunner.class)
public class BlacklistJobTest {

    @Test
    public void opens() throws Exception {
        NewMember.register();
        Robolectric.buildActivity(BlacklistActivity.class).setup().get();
    }
}
