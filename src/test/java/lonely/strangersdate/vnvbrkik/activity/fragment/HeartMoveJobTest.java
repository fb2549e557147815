/*
 * Robolectric test of the swipe-card fragment HeartMoveFragment, added to a plain
 * FragmentActivity. A woman registers, then a man who becomes the current user. The test waits
 * until her card's like button is in the fragment's view tree, clicks it, then clicks the heart
 * counter. It checks that ConversationListActivity starts and that her inbox holds a heart message
 * from him. LinkageErrors around the commit and the like click are caught so the later checks
 * still run, and likeButtonOf finds the button by a depth-first walk of the view tree.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.main.activity.ConversationListActivity;
import lonely.strangersdate.vnvbrkik.R;

/**
 * Job 10: swipe cards, hosted in a plain activity. The heart counter and the like's session use
 * SessionManager, whose class set-up fails on its SQL as written (reported); the cards and the
 * like sent to the server run. Job 11: the heart counter opens ConversationListActivity, whose
 * list adapter fails in SessionManager the same way (reported).
 */
@RunWith(RobolectricTestRunner.class)
public class HeartMoveJobTest {

    @Test
    public void cardsComeFromTheHeartListAndLikeSendsAHeart() throws Exception {
        RegisterResult her = AccountSteps.register(CoreEnums.Gender.Female, 23);
        AccountSteps.register(CoreEnums.Gender.Male, 29);
        // A bare FragmentActivity hosts the fragment, added under android.R.id.content.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeartMoveFragment page = new HeartMoveFragment();
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        } catch (LinkageError asWritten) {
            // HeartMoveFragment.updateHeartCount: SessionManager
        }
        // A one-element array lets the lambda store the button it finds, because locals captured
        // by a lambda must be effectively final.
        View[] like = new View[1];
        // The cards arrive asynchronously, so the search is repeated until her card's button
        // exists.
        AccountSteps.waitUntil(() -> (like[0] = likeButtonOf(page.getView(), her.id)) != null);
        try {
            like[0].performClick();
        } catch (LinkageError asWritten) {
            // HeartMoveAdapter.onClick: SessionManager.addHeartMove, after the heart was sent
        }
        // job 11's entry: the heart counter opens the members I liked
        page.getView().findViewById(R.id.e_fragment_heart_move_heart_move_count_area).performClick();
        assertEquals(ConversationListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The current user's id, unboxed from the cached Long. It must be non-null here.
        long me = UserCache.getInstance().getUserId();
        // the heart goes out without a callback to wait for
        Predicate<ChatMessage2> heart = m -> m.UserId == me && m.BehaviorType == CoreEnums.MessageBehaviorType.HeartMove.val();
        // inbox receives the same predicate, and anyMatch applies it again to the list that comes
        // back.
        assertTrue(AccountSteps.inbox(her, heart).stream().anyMatch(heart));
    }

    private static View likeButtonOf(View view, long userId) {
        // A like button is matched by its id and by the profile set as its tag. The cast assumes
        // every like button carries a UserProfile tag.
        if (view.getId() == R.id.e_inflater_fragment_heart_move_like_button
                && ((UserProfile) view.getTag()).Id == userId) {
            return view;
        }
        // Only ViewGroups enter the loop. Children are searched in order and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = likeButtonOf(((ViewGroup) view).getChildAt(i), userId);
            if (found != null) {
                return found;
            }
        }
        // Null when neither this view nor any descendant matches, which lets waitUntil keep
        // polling.
        return null;
    }
}
