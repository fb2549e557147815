/*
 * Inflates the loading screen, finds its header and list panels and sends two
 * UserApi.getInviteNoteBody requests with different ids. The requests are independent and may
 * finish in either order. Only the second one's success changes the UI, by firing a hover change
 * on the header, and both failure branches are empty.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class LoadingActivity extends BaseActivity {

    private LinearLayout headerLayout;
    private LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        headerLayout = (LinearLayout) findViewById(R.id.loading_header_layout);
        listLayout = (LinearLayout) findViewById(R.id.loading_list_layout);

        // The first request's callbacks are both empty, so neither its result nor its error
        // affects the screen.
        UserApi.getInviteNoteBody(51L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse response) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);

        // This callback reads headerLayout, which is assigned above, so the lookup must stay
        // before the request is sent.
        UserApi.getInviteNoteBody(0L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse response) {
                headerLayout.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
