/*
 * Tests the two full-screen photo browsers, PhotoBrowserActivity and ViewPhotosActivity2. Private
 * photos are added on the server for a registered account, and the browser is opened on them with
 * this account's id as the owner. The delete icon and its confirm dialog are clicked, and the test
 * waits until the screen reflects the delete. Then it asks the server whether the photo is gone.
 * The other tests check page order, which pages show the say-hi icon and how many pages stay
 * attached. They also check that a recreate rebuilds every page. ViewPhotosActivity2 takes its
 * lists from static pending fields that must be set before the screen is built.
 */
package lonely.strangersdate.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PhotoData;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.UserApi;

/**
 * Job 15: the full-screen photo browsers. My private photo is deleted after the confirm dialog,
 * also behind public pages; swiping keeps each page's action and only the nearby pages; a rotation
 * keeps the pages. (Body show pages stop at DateUtils, whose pattern is kept as written.)
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserJobTest {

    @Test
    public void deletesMyPrivatePhotoAfterConfirmAndReturnsThePage() throws Exception {
        // Registers and logs in an account, after which its profile is read from UserCache.
        AccountSteps.register(true);
        UserProfile me = UserCache.getInstance().getProfile();
        // the step after a CDN upload (CloudUploader's digest fails as written, SERVER.md 2.2)
        AccountSteps.<UserProfile>call(cb -> UserApi.setObject("photo-1", CoreEnums.CloudObjectType.PrivatePhoto, cb, null, false));
        // The setObject above must have left exactly one private photo, or the delete could not be
        // judged.
        List<PrivatePhoto> photos = privatePhotos(me.Id);
        assertEquals(1, photos.size());

        // The newIntent arguments are the public list, the private photos, the locked URLs and the
        // start page; the extra marks these photos as mine.
        PhotoBrowserActivity screen = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), null, photos, null, 0)
                        .putExtra(PhotoBrowserActivity.EXTRA_USER_ID, me.Id)).setup().get();
        // On my own private photo this icon acts as delete.
        View delete = screen.findViewById(R.id.f_activity_view_photos_say_hi_icon);
        delete.performClick();
        // Confirming is needed: the click only opens the dialog, and the delete runs from its
        // positive button.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes asynchronously; the icon turns invisible once the page is gone, so
        // the test waits for that before asking the server.
        AccountSteps.waitUntil(() -> delete.getVisibility() == View.INVISIBLE);
        assertEquals(0, privatePhotos(me.Id).size());

        // Going back reports the change with result code 18 and the page index in EXTRA_INDEX.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(18, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra(PhotoBrowserActivity.EXTRA_INDEX, -1));
    }

    /** My public photo comes first, so the private photo is on page 1. */
    @Test
    public void deletesMyPrivatePhotoShownAfterMyPublicOne() throws Exception {
        // Same setup as the first test, but with one public photo ahead of the private one.
        AccountSteps.register(true);
        UserProfile me = UserCache.getInstance().getProfile();
        AccountSteps.<UserProfile>call(cb -> UserApi.setObject("photo-1", CoreEnums.CloudObjectType.PrivatePhoto, cb, null, false));
        // Start page 1 is the private photo, because the public photo takes page 0.
        PhotoBrowserActivity screen = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), Collections.singletonList(photo(0)),
                        privatePhotos(me.Id), null, 1).putExtra(PhotoBrowserActivity.EXTRA_USER_ID, me.Id)).setup().get();
        screen.findViewById(R.id.f_activity_view_photos_say_hi_icon).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewPager pager = screen.findViewById(R.id.f_activity_view_photos_view_pager);
        // Two pages minus the deleted private one leaves a count of 1.
        AccountSteps.waitUntil(() -> pager.getAdapter().getCount() == 1);
        assertEquals(0, privatePhotos(me.Id).size());
    }

    /** A member's public photo, then the private ones a Diamond VIP may see (MemberPhotoGridAdapter). */
    @Test
    public void swipingKeepsSayHiOnPublicPagesOnlyNearbyPagesAndThePagesOnRotation() throws Exception {
        // Registration is still needed because the browser reads the logged-in account.
        AccountSteps.register(true);
        // Four locked URLs plus one public photo make five pages.
        List<String> locked = Arrays.asList(photo(1).PhotoUrl, photo(2).PhotoUrl, photo(3).PhotoUrl, photo(4).PhotoUrl);
        ActivityController<PhotoBrowserActivity> controller = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), Collections.singletonList(photo(0)), null, locked, 0)).setup();
        ViewPager pager = controller.get().findViewById(R.id.f_activity_view_photos_view_pager);
        View sayHi = controller.get().findViewById(R.id.f_activity_view_photos_say_hi_icon);
        // Each jump of setCurrentItem is made without animation, so the current page changes at
        // once.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page, false);
        }
        // Say-hi shows on public pages only, so it is hidden on the last, locked page.
        assertEquals(View.INVISIBLE, sayHi.getVisibility());
        // With ViewPager's default offscreen limit of 1, only the current page and one page on
        // each side stay attached, so at most 3 children remain.
        assertTrue(pager.getChildCount() <= 3);
        pager.setCurrentItem(0, false);
        // Back on the public page, say-hi shows again.
        assertEquals(View.VISIBLE, sayHi.getVisibility());

        // Recreating the activity, as a rotation does, must rebuild all five pages from the saved
        // state.
        controller.recreate();
        assertEquals(5, ((ViewPager) controller.get().findViewById(R.id.f_activity_view_photos_view_pager)).getAdapter().getCount());
    }

    /** The alternative browser: my body show first, then my private photos. */
    @Test
    public void altBrowserDeletesThePrivatePhotoShownAndKeepsOnlyNearbyPages() throws Exception {
        // Two private photos are added so that one is left to check after the delete.
        AccountSteps.register(true);
        UserProfile me = UserCache.getInstance().getProfile();
        for (String id : new String[]{"photo-1", "photo-2"}) {
            AccountSteps.<UserProfile>call(cb -> UserApi.setObject(id, CoreEnums.CloudObjectType.PrivatePhoto, cb, null, false));
        }
        List<PrivatePhoto> photos = privatePhotos(me.Id);
        // The icon URL is set equal to the photo URL, so the body show page has both fields it
        // reads.
        BodyShow show = new BodyShow();
        show.PhotoUrl = photo(0).PhotoUrl;
        show.PhotoUrlIcon = show.PhotoUrl;
        // The pending fields are static and are read when the screen is created, so they must be
        // set before it is built.
        ViewPhotosActivity2.pendingPhotos = Collections.singletonList(show);
        ViewPhotosActivity2.pendingPhotoItems = photos;
        ViewPhotosActivity2.pendingPhotoUrls = Arrays.asList(photo(3).PhotoUrl, photo(4).PhotoUrl);
        // Page order is body show, photo-1, photo-2, then two URLs; position 1 opens on photo-1.
        ViewPhotosActivity2.pendingPosition = 1;
        ViewPhotosActivity2 screen = Robolectric.buildActivity(ViewPhotosActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                ViewPhotosActivity2.class).putExtra(ViewPhotosActivity2.EXTRA_USER_ID, me.Id)).setup().get();
        ViewPager pager = screen.findViewById(R.id.ce_activity_view_photos_view_pager);
        // Swiping to the end checks that pages far from the current one are released here too.
        for (int page = 2; page < 5; page++) {
            pager.setCurrentItem(page, false);
        }
        assertTrue(pager.getChildCount() <= 3);

        // Returns to photo-1 so that it is the photo deleted.
        pager.setCurrentItem(1, false);
        screen.findViewById(R.id.ce_activity_view_photos_bottom_right_icon_view).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Five pages minus the deleted one gives 4.
        AccountSteps.waitUntil(() -> pager.getAdapter().getCount() == 4);
        // Only the second photo is left, so the first remaining id must be its id.
        assertEquals(photos.get(1).PhotoId, privatePhotos(me.Id).get(0).PhotoId);
    }

    /**
     * Gives each test photo a distinct localhost URL; only the URL field is set.
     */
    private static PhotoData photo(int n) {
        PhotoData photo = new PhotoData();
        photo.PhotoUrl = "http://localhost/objects/shown-" + n;
        return photo;
    }

    /**
     * Reads the account's private photos from the server, starting at offset 0.
     */
    private static List<PrivatePhoto> privatePhotos(long userId) throws Exception {
        return AccountSteps.call(cb -> UserApi.getPrivatePhotoList(userId, 0, cb, null));
    }
}
