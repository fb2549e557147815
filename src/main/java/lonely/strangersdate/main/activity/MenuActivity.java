/*
 * Binds six views from its layout, marks the action button and bottom layout as activated, and
 * opens the button's context menu. It then requests an invite note body from the server. On
 * success the content layout gets a background color, the bottom layout is hidden, the top layout
 * receives a long click and the content layout a hover change. A failure changes nothing. The
 * success callback updates views directly, without posting to the UI thread.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class MenuActivity extends BaseActivity {

    private RelativeLayout topLayout;

    private TextView titleText;

    private RelativeLayout middleLayout;

    private RelativeLayout bottomLayout;

    private Button actionButton;

    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beniorjredak);
        this.topLayout = (RelativeLayout) findViewById(R.id.dhryqsauqrae);
        this.titleText = (TextView) findViewById(R.id.tsrixsnpxpsd);
        this.middleLayout = (RelativeLayout) findViewById(R.id.yohzagpygmgf);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.pcmplstqiczd);
        this.actionButton = (Button) findViewById(R.id.lxaarlauwdkx);
        this.contentLayout = (LinearLayout) findViewById(R.id.tppfqufwmndk);
        // highlightButtons uses actionButton and bottomLayout, so it must follow the lookups
        // above.
        highlightButtons();
        // Failure is ignored, which leaves the screen as highlightButtons set it.
        UserApi.getInviteNoteBody(33L, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onSuccess(AudioDownloader.ApiResponse content) {
                MenuActivity.this.contentLayout.setBackgroundColor(30);
                MenuActivity.this.bottomLayout.setVisibility(View.INVISIBLE);
                MenuActivity.this.topLayout.performLongClick();
                MenuActivity.this.contentLayout.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    /**
     * Public, and called once from onCreate. It needs actionButton and bottomLayout to be assigned
     * first.
     */
    public void highlightButtons() {
        this.actionButton.setActivated(true);
        this.actionButton.showContextMenu();
        this.bottomLayout.setActivated(true);
    }
}
