/*
 * Shows the search screen. onCreate resolves a progress panel and a content panel, hides and then
 * shows the progress panel, and requests a home user list with a fixed argument. On success the
 * progress panel is shifted and faded, and a context menu is requested on the content panel. The
 * profiles are not read, and failures are ignored.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.MessageCacheManager;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class SearchActivity extends BaseActivity {

    private LinearLayout progressLayout;
    private LinearLayout contentLayout;

    public void hideProgress() {
        // Raising the panel in z-order before hiding it means it draws above its siblings once it
        // is shown again.
        progressLayout.bringToFront();
        progressLayout.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        // The static MessageCacheManager call runs each time progress is shown, before the panel
        // becomes visible.
        MessageCacheManager.refreshSeedA();
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        progressLayout = (LinearLayout) findViewById(R.id.search_progress_layout);
        contentLayout = (LinearLayout) findViewById(R.id.search_content_layout);

        // hideProgress runs before showProgress, so the panel is VISIBLE when the request starts.
        hideProgress();
        showProgress();

        UserApi.getHomeUserList(86, new ApiCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> profiles) {
                // setLeft moves the panel's left edge in pixels, and the parent's next layout pass
                // sets it again.
                progressLayout.setLeft(85);
                // An alpha of 0.52 leaves the progress panel about half transparent.
                progressLayout.setAlpha(0.52f);
                contentLayout.showContextMenu();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
