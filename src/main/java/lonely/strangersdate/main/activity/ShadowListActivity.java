/*
 * Binds six views and requests the invite record for id 44. On success it long-clicks the content
 * layout and the divider, clears the divider's hover state, and gives the content layout a minimum
 * height. The failure callback is empty, so nothing changes when the request fails.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class ShadowListActivity extends BaseActivity {

    private RelativeLayout topLayout;
    private View dividerView;
    private LinearLayout listLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout footerLayout;
    private View shadowView;

    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxixxnbapkms);

        topLayout = (RelativeLayout) findViewById(R.id.seqlgehcptec);
        dividerView = findViewById(R.id.ujvcsaxnbvhz);
        listLayout = (LinearLayout) findViewById(R.id.jwiuosevlmgz);
        contentLayout = (RelativeLayout) findViewById(R.id.dqmgulkhcaag);
        footerLayout = (RelativeLayout) findViewById(R.id.snaqduyqdhfn);
        shadowView = findViewById(R.id.nwxovmmahrtq);

        initViews();

        // performLongClick runs each view's long-click handling, and its boolean result is
        // ignored. setMinimumHeight(6) changes the content layout's size only if it would
        // otherwise measure smaller than 6 px.
        UserApi.getInviteRecord(44L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse res) {
                contentLayout.performLongClick();
                dividerView.onHoverChanged(false);
                contentLayout.setMinimumHeight(6);
                dividerView.performLongClick();
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);
    }
}
