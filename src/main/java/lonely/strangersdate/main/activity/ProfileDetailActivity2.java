/*
 * Binds nine views from its layout, then runs three steps on the save button and overlay view.
 * Last, it requests a home user list with argument 49. The request's result and any failure are
 * both ignored. Only saveButton and overlayView are read after binding, and both must be assigned
 * before the setup calls run.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class ProfileDetailActivity2 extends BaseActivity {

    private View headerView;

    private Button saveButton;

    private LinearLayout topLayout;

    private LinearLayout middleLayout;

    private RelativeLayout centerLayout;

    private View overlayView;

    private LinearLayout lowerLayout;

    private RelativeLayout bottomLayout;

    private Button bottomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gynclwxtwzbm);
        this.topLayout = (LinearLayout) findViewById(R.id.jhzuricyibce);
        this.headerView = findViewById(R.id.uoubnbyycjcq);
        this.saveButton = (Button) findViewById(R.id.teaedgbigbhj);
        this.middleLayout = (LinearLayout) findViewById(R.id.yigqumzbipmt);
        this.centerLayout = (RelativeLayout) findViewById(R.id.ehrzidhcgaog);
        this.overlayView = findViewById(R.id.hgkpuiekjpur);
        this.lowerLayout = (LinearLayout) findViewById(R.id.irkpukjnxabf);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.plisviunspda);
        this.bottomButton = (Button) findViewById(R.id.eqiajvvatyld);
        // setupHeader and clearSaveButtonHover both pass false to saveButton.onHoverChanged. The
        // overlay is brought forward between them.
        setupHeader();
        bringOverlayToFront();
        clearSaveButtonHover();
        // Both callbacks are empty, so the returned list is discarded and a failure shows nothing.
        UserApi.getHomeUserList(49, new ApiCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> content) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    /**
     * Calls QuestionStore.touchSeeds before the hover change. It reads saveButton, so it must
     * follow the lookups in onCreate.
     */
    public void setupHeader() {
        QuestionStore.touchSeeds();
        this.saveButton.onHoverChanged(false);
    }

    /**
     * bringToFront moves overlayView to the end of its parent's child order, so it draws above its
     * siblings.
     */
    public void bringOverlayToFront() {
        this.overlayView.bringToFront();
    }

    /**
     * Repeats the hover call so that it runs after the overlay has been raised.
     */
    public void clearSaveButtonHover() {
        this.saveButton.onHoverChanged(false);
    }
}
