/*
 * Customizes the shared body-show list screen. It supplies the list adapter, styles the title bar
 * with app colors and icons, and opens ProfileImageActivity when the right side of the bar is
 * tapped.
 */
package lonely.strangersdate.main.activity;

import android.content.Context;
import android.content.Intent;

import lonely.strangersdate.cecommon.adapter.BodyShowAdapter;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.ui.activity.profile.BodyShowListActivity;
import lonely.strangersdate.vnvbrkik.R;
import lonely.strangersdate.vnvbrkik.adapter.ContextBaseAdapter;


public class ProfileBarActivity extends BodyShowListActivity {


    @Override
    protected BodyShowAdapter createAdapter(Context context) {
        // The base screen calls this to get its adapter, and a new ContextBaseAdapter is built for
        // the given context each time.
        return new ContextBaseAdapter(context);
    }

    @Override
    protected void setupTitleBar(TitleBarView barView) {
        barView.setBarBackgroundColorRes(R.color.title_bar_background);
        barView.setLeftIcon(R.drawable.ic_title_left);
        barView.setRightIcon(R.drawable.ic_title_right);
    }

    @Override
    protected void onRightAreaClick() {
        // The result comes back tagged with request code 1, so any result handler must check for
        // that value.
        startActivityForResult(new Intent(this, ProfileImageActivity.class), 1);
    }
}
