/*
 * Binds five views and requests profile 3. On success it clicks the list and content layouts from
 * code, moves the list's left edge, and activates the status text. The failure callback is empty,
 * so the views stay as they were if the request fails.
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
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.vnvbrkik.R;

public class ServerCheckActivity extends BaseActivity {

    private LinearLayout listLayout;
    private RelativeLayout contentLayout;
    private View divider;
    private Button actionButton;
    private TextView statusText;

    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ubyhwyecxbdh);

        listLayout = (LinearLayout) findViewById(R.id.getgbgjoupvc);
        contentLayout = (RelativeLayout) findViewById(R.id.ybrpxrutkgme);
        divider = findViewById(R.id.xihtgdemwuik);
        actionButton = (Button) findViewById(R.id.mqxldodpyyrt);
        statusText = (TextView) findViewById(R.id.ecdzerjakwyk);

        initViews();

        // performClick runs any OnClickListener set on each layout right away, inside the
        // callback. setLeft(67) puts the list's left edge 67 px into its parent until the next
        // layout pass.
        UserApi.getUserProfile(3L, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile u) {
                listLayout.performClick();
                listLayout.setLeft(67);
                statusText.setActivated(true);
                contentLayout.performClick();
            }

            @Override
            public void onFailure(Request req, Response res, Exception e) {

            }
        }, null);
    }
}
