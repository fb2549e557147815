package lonely.strangersdate.cecommon.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.NewMember;
import lonely.strangersdate.cecommon.R;

@RunWith(RobolectricTestRunner.class)
public class LabelSelectJobTest {

    @Test
    public void confirmReturnsTheSelectedLabels() throws Exception {
        NewMember.register();
        Intent intent = new Intent().putStringArrayListExtra(LabelSelectActivity.EXTRA_LABELS, new ArrayList<>(Arrays.asList("a")));
        LabelSelectActivity screen = Robolectric.buildActivity(LabelSelectActivity.class, intent).setup().get();
        screen.findViewById(R.id.f_include_intercept_label_confirm_button).performClick();
        assertEquals(9, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("a"), shadowOf(screen).getResultIntent().getStringArrayListExtra(LabelSelectActivity.EXTRA_SELECTED_LABELS));
    }
}
