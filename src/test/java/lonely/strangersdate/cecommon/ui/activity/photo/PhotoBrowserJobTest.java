package lonely.strangersdate.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.NewMember;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;

/** Job 15: my own private photo in the full-screen browser, deleted after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserJobTest {

    @Test
    public void deletesMyPrivatePhotoAfterConfirmAndReturnsThePage() throws Exception {
        UserProfile me = NewMember.register();
        // the step after a CDN upload (CloudUploader's digest fails as written, SERVER.md 2.2)
        UserApi.setObject("photo-1", CoreEnums.CloudObjectType.PrivatePhoto, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null, false);
        List<PrivatePhoto> photos = privatePhotos(me.Id);
        assertEquals(1, photos.size());

        PhotoBrowserActivity screen = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.newIntent(RuntimeEnvironment.getApplication(), null, photos, null, 0)
                        .putExtra(PhotoBrowserActivity.EXTRA_USER_ID, me.Id)).setup().get();
        View delete = screen.findViewById(R.id.f_activity_view_photos_say_hi_icon);
        delete.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewMember.waitFor(() -> delete.getVisibility() == View.INVISIBLE);
        assertEquals(0, privatePhotos(me.Id).size());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(18, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra(PhotoBrowserActivity.EXTRA_INDEX, -1));
    }

    private static List<PrivatePhoto> privatePhotos(long userId) throws Exception {
        List<PrivatePhoto> result = new ArrayList<>();
        boolean[] done = {false};
        UserApi.getPrivatePhotoList(userId, 0, new ApiCallback<List<PrivatePhoto>>() {
            @Override
            public void onSuccess(List<PrivatePhoto> list) {
                result.addAll(list);
                done[0] = true;
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        NewMember.waitFor(() -> done[0]);
        return result;
    }
}
