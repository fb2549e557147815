/*
 * Shows a grid of recommended user profiles fetched through UserApi, with one button that calls
 * UserApi.batchSayHi and one that skips. initViews wires both buttons and the adapter, then
 * requests the users with this activity as the callback. onSuccess fills the adapter on the UI
 * thread. Either button closes the screen, first opening ProfileHeadActivity when the current
 * user's IconUrl is empty.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.adapter.ItemListAdapter;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.ProfileOptions;

public class BatchSayHiActivity extends ToolbarBaseActivity implements View.OnClickListener, ApiCallback<List<UserProfile>> {

    /**
     * Refreshes the grid; it is run only on the UI thread, after the items change.
     */
    private Runnable refreshAction = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };
    private SayHiAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_batch_sayhi;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.batch_sayhi_act_skip_btn).setOnClickListener(this);

        findViewById(R.id.batch_sayhi_act_sayhi_button).setOnClickListener(this);

        GridView gridView = (GridView) findViewById(R.id.batch_sayhi_act_grid_view);

        adapter = new SayHiAdapter(this);
        gridView.setAdapter(adapter);

        // This activity is the ApiCallback, so the result arrives in onSuccess or onFailure below.
        UserApi.recommendUsers(9, this, this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.batch_sayhi_act_sayhi_button) {
            // Passes the number of profiles currently in the adapter; the screen closes right
            // after the call is made.
            UserApi.batchSayHi(adapter.getCount(), null, null);
            finishIfProfileReady();
        } else if (v.getId() == R.id.batch_sayhi_act_skip_btn) {
            finishIfProfileReady();
        }
    }

    /**
     * An empty IconUrl sends the user to ProfileHeadActivity first; in both cases this screen
     * finishes.
     */
    private void finishIfProfileReady() {
        if (!CurrentUser.getUserProfile().IconUrl.isEmpty()) {
            finish();
        } else {
            startActivity(new Intent(this, ProfileHeadActivity.class));
            finish();
        }
    }

    /**
     * Failures are ignored, which leaves the grid empty.
     */
    @Override
    public void onFailure(Request request, Response response, Exception error) {
    }

    @Override
    public void onSuccess(final List<UserProfile> list) {
        // Items are set and refreshed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(list, true);
                refreshAction.run();
            }
        });
    }


    private class SayHiAdapter extends ItemListAdapter<UserProfile> {

        public SayHiAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused when one is given; a new row is inflated only when
            // convertView is null.
            if (view == null) {
                view = inflater.inflate(R.layout.adapter_batch_sayhi, parent, false);
            }

            ImageView headView = (ImageView) view.findViewById(R.id.adapter_batch_sayhi_head);
            TextView profileView = (TextView) view.findViewById(R.id.adapter_batch_sayhi_profile);

            UserProfile profile = getItem(position);

            ImageLoader.getInstance()
                    .displayImage(profile.IconUrl, headView, ImageOptions.avatarOptions);

            // The label joins the formatted age, a stripped literal and the result of
            // ProfileOptions.formatHeight.
            profileView.setText(

                    BatchSayHiActivity.this.getString(
                            R.string.age_format,
                            profile.Age)
                            + " care,\u201d".replace(AppUtils.getString2(R.string.levcjpozvdaj), "")
                            + ProfileOptions.formatHeight(profile))

            ;


            return view;
        }
    }

}
