/*
 * One Robolectric test walking the UserCache singleton through visits, loves and reset with
 * arbitrary member ids.
 */
package lonely.strangersdate.cecommon.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * UserCache's member sets: a profile visited (greeted) and a body show loved are remembered, a
 * love can be taken back, clearing the loves forgets them, and a login or registration (reset)
 * forgets the previous account's visits.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

    @Test
    public void visitsAndLovesAreRememberedAndANewAccountStartsWithoutVisits() {
        UserCache cache = UserCache.getInstance();
        cache.addVisited(41);
        cache.addLoved(51);
        // Two loves, so removing one can be checked not to touch the other.
        cache.addLoved(52);
        assertTrue(cache.isVisited(41));
        assertFalse(cache.isVisited(42));
        assertTrue(cache.isLoved(51));

        cache.removeLoved(51);
        cache.removeLoved(53); // never loved: nothing changes
        assertFalse(cache.isLoved(51));
        assertTrue(cache.isLoved(52));

        // After clearLoved, 52, which removeLoved left alone, is gone too.
        cache.clearLoved();
        assertFalse(cache.isLoved(52));

        // Only visits are asserted after reset; the loved set was already empty.
        cache.reset();
        assertFalse(cache.isVisited(41));
    }
}
