/*
 * Shows the filter screen. It inflates the layout, looks up four panels, sets the left panel's
 * transparency and requests UserApi.getHeartList with a fixed argument. Both callback branches are
 * empty, so the returned profiles do not reach the screen and errors are dropped.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class FilterActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private RelativeLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);

        titleLayout = (RelativeLayout) findViewById(R.id.filter_title_layout);
        leftLayout = (LinearLayout) findViewById(R.id.filter_left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.filter_right_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.filter_bottom_layout);

        // setTransparency reads leftLayout, so it must run after the findViewById calls above.
        setTransparency();

        // The profiles arrive through the callback, not as a return value, so any code that shows
        // them belongs in onSuccess.
        UserApi.getHeartList(13, new ApiCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> profiles) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }

    /**
     * The second setAlpha replaces the first, so the left panel ends at 0.72 opacity.
     */
    public void setTransparency() {
        leftLayout.setAlpha(0.76f);
        leftLayout.setAlpha(0.72f);
    }
}
