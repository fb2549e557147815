/*
 * Common base for the activities. It locks portrait orientation, sets the subclass's layout, looks
 * up four optional views by resource name and then calls initViews. Pause and resume are reported
 * to MobclickAgent and restyle the optional views. setupToolbar installs a Toolbar as the action
 * bar with an up button and a title. The helper methods resolve view and drawable ids from names
 * in the app package.
 */
package lonely.strangersdate.cecommon.ui.base;

import lonely.strangersdate.cecommon.R;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.VideoView;

import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingHelper;

public abstract class ToolbarBaseActivity extends android.support.v7.app.AppCompatActivity {
    public VideoView secondaryVideoView;
    public VideoView primaryVideoView;
    private ListView listView;
    private Button actionButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The content view is set before initViews, so subclasses can find their views there.
        setContentView(getLayoutResId());

        // Views are looked up by name. When the layout lacks one, findViewById returns null, and
        // the null checks below skip the work on that view.
        actionButton = (Button) findViewById(getResources().getIdentifier("btbldsgeexzb", null, getPackageName()));

        listView = (ListView) findViewById(getResources().getIdentifier("tjeasecwibat", null, getPackageName()));

        primaryVideoView = (VideoView) findViewById(getResources().getIdentifier("dnwmhfifaimi", null, getPackageName()));

        secondaryVideoView = (VideoView) findViewById(getResources().getIdentifier("waudlnblofqy", null, getPackageName()));

        initViews();
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    protected void onPause() {
        super.onPause();
        releaseVideoView();
        com.umeng.analytics.MobclickAgent.onPause(this);
        // Runs on both pause and resume, and acts only when secondaryVideoView was found.
        resetViewStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, performs a click on the secondary view if it was found.
        clickSecondaryView();
        com.umeng.analytics.MobclickAgent.onResume(this);
        resetViewStyle();
    }

    public void resetViewStyle() {
        if (null != secondaryVideoView) {
            primaryVideoView.setLeft(10);
            secondaryVideoView.setBackgroundColor(1);
            actionButton.setBackgroundColor(82);
            primaryVideoView.setVisibility(View.VISIBLE);
        }
    }

    public void clickSecondaryView() {
        if (null != secondaryVideoView) {
            secondaryVideoView.performClick();
        }
    }

    public void releaseVideoView() {
        if (null != primaryVideoView) {

        }
    }

    public void setupToolbarWithRes(Toolbar toolbar, int resId) {
        setupToolbar(toolbar, getString(resId));
        clickSecondaryView();

    }

    public void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        resetViewStyle();
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        clickSecondaryView();
        // Every toolbar setup also clears BillingHelper's cache.
        BillingHelper.clearCache();
        // Title and up button are set only when an action bar exists after setSupportActionBar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    protected View findViewByName(String idName) {
        return findViewByResId(getIdByName(idName));
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists. The type
     * string is built by removing a filler resource from the literal.
     */
    protected int getIdByName(String idName) {
        return getResources().getIdentifier(idName,
                "searchingid".replace(AppUtils.getString2(R.string.id_type_filler), ""),
                getPackageName());
    }

    protected int getDrawableId(String idName) {
        return getResources().getIdentifier(idName,
                "arrivedrawable".replace(AppUtils.getString2(R.string.drawable_type_filler), ""),
                getPackageName());
    }

    protected View findViewByResId(int resId) {
        return findViewById(resId);
    }

}
