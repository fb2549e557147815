package lonely.strangersdate.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.UserApi;

/** Job 15: my own private photo in the full-screen browser, deleted after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserJobTest {

    @Test
    public void deletesMyPrivatePhotoAfterConfirmAndReturnsThePage() throws Exception {
        AccountSteps.register(true);
        UserProfile me = UserCache.getInstance().getProfile();
        // the step after a CDN upload (CloudUploader's digest fails as written, SERVER.md 2.2)
        AccountSteps.<UserProfile>call(cb -> UserApi.setObject("photo-1", CoreEnums.CloudObjectType.PrivatePhoto, cb, null, false));
        List<PrivatePhoto> photos = privatePhotos(me.Id);
        assertEquals(1, photos.size());

        PhotoBrowserActivity screen = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), null, photos, null, 0)
                        .putExtra(PhotoBrowserActivity.EXTRA_USER_ID, me.Id)).setup().get();
        View delete = screen.findViewById(R.id.f_activity_view_photos_say_hi_icon);
        delete.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountSteps.waitUntil(() -> delete.getVisibility() == View.INVISIBLE);
        assertEquals(0, privatePhotos(me.Id).size());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(18, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra(PhotoBrowserActivity.EXTRA_INDEX, -1));
    }

    private static List<PrivatePhoto> privatePhotos(long userId) throws Exception {
        return AccountSteps.call(cb -> UserApi.getPrivatePhotoList(userId, 0, cb, null));
    }
}
