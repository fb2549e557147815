/*
 * Pins small helper rules with direct calls and no screens. The JSON round trip must keep every
 * field, and bad input must give null instead of throwing. The other tests cover the sort order of
 * chat sessions, the blank checks, picker ranges, the VIP icons and names, and resuming a recorder
 * that never started.
 */
package lonely.strangersdate.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;

/** The helpers' rules that screens and caches rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void jsonOfAStoredMessageComesBackWholeAndMalformedTextGivesNull() {
        ChatMessage2 message = new ChatMessage2();
        message.MessageId = 7;
        // The content holds quotes so the round trip must escape them and restore them.
        message.Content = "hi \"there\"";
        // The time has a millisecond part of 123, so Date equality proves the milliseconds
        // survive.
        message.Time = new Date(1700000000123L);
        message.ContentType = CoreEnums.MessageContentType.Photo.val();
        ChatMessage2 back = JsonUtils.fromJson(JsonUtils.toJson(message), new TypeToken<ChatMessage2>() {
        });
        assertEquals(7, back.MessageId);
        assertEquals("hi \"there\"", back.Content);
        assertEquals(message.Time, back.Time);
        assertEquals(CoreEnums.MessageContentType.Photo.val(), back.ContentType);

        // callers test for null rather than catch
        assertNull(JsonUtils.fromJson("{\"1\": [", new TypeToken<ChatMessage2>() {
        }));
        // A JSON array where an object is expected must also give null.
        assertNull(JsonUtils.fromJson("[1, 2]", new TypeToken<ChatMessage2>() {
        }));
    }

    @Test
    public void sessionsSortNewestFirstAndEqualTimesKeepTheirOrder() {
        List<ChatItem> items = new ArrayList<>();
        // Times of 1000, 3000, 2000 and 3000 get the messages "0" to "3" by position. Newest first
        // puts the two 3000s ahead of 2000 and then 1000. The 3000s keep input order, "1" before
        // "3", because Collections.sort is stable when the comparator returns 0.
        for (long time : new long[]{1000L, 3000L, 2000L, 3000L}) {
            ChatItem item = new ChatItem();
            item.Time = new Date(time);
            item.Message = String.valueOf(items.size());
            items.add(item);
        }
        Collections.sort(items, new TimeComparator());
        List<String> order = new ArrayList<>();
        for (ChatItem item : items) {
            order.add(item.Message);
        }
        assertEquals(Arrays.asList("1", "3", "2", "0"), order);
    }

    @Test
    public void onlyNullOrEmptyIsBlankAndBlankFieldsCountAsPlaceholders() {
        assertTrue(AppUtils.isBlank(null));
        assertTrue(AppUtils.isBlank(""));
        // A single space is not blank, so there is no trimming.
        assertFalse(AppUtils.isBlank(" "));
        assertFalse(AppUtils.isNotBlank(""));
        // profile fields the server left empty are hidden like unfilled ones
        assertTrue(AppUtils.isPlaceholder(null));
        assertTrue(AppUtils.isPlaceholder(""));
        assertFalse(AppUtils.isPlaceholder("Teacher"));
    }

    @Test
    public void pickerRangesIncludeBothEndsAndAValueIsFoundByItsFirstKey() {
        // Both bounds are included, so 150 to 152 gives three pairs, each with the number as text
        // for both key and value.
        List<Pair<String, String>> heights = Pair.fromRange(150, 152);
        assertEquals(Arrays.asList("150", "151", "152"), Pair.keys(heights));
        assertEquals("152", heights.get(2).value);
        // A lower bound above the upper bound gives an empty list, not an error.
        assertEquals(0, Pair.fromRange(5, 4).size());

        // A duplicate key is appended at the end, and indexOfKey still returns the first match, at
        // index 1.
        heights.add(new Pair<>("151", "again"));
        assertEquals(1, Pair.indexOfKey(heights, "151"));
        assertEquals(-1, Pair.indexOfKey(heights, "149"));
        // A null key gives -1 instead of throwing.
        assertEquals(-1, Pair.indexOfKey(heights, null));
    }

    @Test
    public void eachVipLevelHasItsIconAndUnknownLevelsGetTheTopOne() {
        assertEquals(R.drawable.vip_icon_1, VipUtils.getVipIconRes(CoreEnums.VipLevel.MessageVip.val()));
        assertEquals(R.drawable.vip_icon_2, VipUtils.getVipIconRes(CoreEnums.VipLevel.DiamondVip.val()));
        assertEquals(R.drawable.vip_icon_3, VipUtils.getVipIconRes(CoreEnums.VipLevel.TopVip.val()));
        // 99 matches no level and falls back to the top icon.
        assertEquals(R.drawable.vip_icon_3, VipUtils.getVipIconRes(99));
    }

    @Test
    public void levelNamesNeedNoCachedPrices() {
        // The prices are cleared first, so the level name can only come from the string resources.
        UserCache.getInstance().setPrices(null);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.vip_level_3), VipUtils.getVipLevelName(context, CoreEnums.VipLevel.TopVip.val()));
    }

    @Test
    public void resumingWithNoRecorderDoesNothing() {
        // Nothing was recorded, so there is no recorder to resume, and the call must return
        // without throwing.
        new AudioRecorder(RuntimeEnvironment.getApplication(), "voice.m4a").resumeRecording();
    }
}
