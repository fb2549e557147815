/*
 * Inflates a layout of text and image views and keeps five of them. It then sends two independent
 * requests, a paged list and a profile view, whose success handlers change the views' click and
 * drawing state. Neither handler reads the data it receives, and both failure handlers are empty,
 * so a failed request leaves the screen as inflated.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class MediaInfoActivity extends BaseActivity {

    private LinearLayout containerLayout;
    private TextView titleText;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView subtitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hylhdizkiiet);

        containerLayout = (LinearLayout) findViewById(R.id.laiwgjkxzoaj);
        titleText = (TextView) findViewById(R.id.antutflpjohd);
        leftImage = (ImageView) findViewById(R.id.qzenopmctprh);
        rightImage = (ImageView) findViewById(R.id.etocixnmbnel);
        subtitleText = (TextView) findViewById(R.id.ilezexhmzoue);
        // Must come after the lookups, because both callbacks read these fields.
        initView();
    }

    private void initView() {
        UserApi.getPagedList(69,
                new ApiCallback<List<Object>>() {

                    @Override
                    public void onSuccess(List<Object> objList) {
                        // performLongClick runs titleText's long-click handling, if any, before
                        // subtitleText is redrawn.
                        titleText.performLongClick();
                        subtitleText.invalidate();
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
        // Sent regardless of how the first request ends; neither callback waits on or uses the
        // other's result.
        UserApi.viewProfileWithBody(45L,
                new ApiCallback<ProfileDetail>() {

                    @Override
                    public void onSuccess(ProfileDetail body) {
                        // The returned animator is dropped with no property set, so this starts no
                        // animation.
                        containerLayout.animate();
                        titleText.setLongClickable(false);
                        rightImage.onHoverChanged(false);
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception error) {
                    }
                }, null);
    }
}
