/*
 * Hosts VipTabFragment in a plain activity, waits for its ListView to get rows, and checks that
 * the first card shows the female member's name and age.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.R;

/** Job 8: the recommended cards page of the filter pager, hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class VipTabJobTest {

    @Test
    public void recommendedMembersAreShownAsCards() throws Exception {
        UserProfile her = AccountSteps.register(CoreEnums.Gender.Female, 27).Member;
        // She is registered first and he after her. The test expects her on the first card of the
        // list shown for the male viewer.
        AccountSteps.register(CoreEnums.Gender.Male, 31);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipTabFragment page = new VipTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView cards = (ListView) page.getView();
        // The cards appear only after the list is filled, so the test waits for a first child
        // before reading it.
        AccountSteps.waitUntil(() -> cards.getChildCount() > 0);

        TextView name = (TextView) cards.getChildAt(0).findViewById(R.id.e_fragment_recommend_nickname);
        TextView age = (TextView) cards.getChildAt(0).findViewById(R.id.e_fragment_recommend_user_age);
        assertEquals(her.Name, name.getText().toString());
        // The expected age is built from the same format string filled with 27, so a change to
        // that string's wording does not break the test.
        assertEquals(String.format(host.getString(R.string.kgzzkecpvurp), 27), age.getText().toString());
    }
}
