/*
 * Shows the settings screen: a toolbar titled from a string resource, a divided RecyclerView list
 * filled by SettingsAdapter, and an exit control. Tapping exit opens the login screen in a new,
 * emptied task and closes this screen.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.activity.LoginActivity;
import lonely.strangersdate.cecommon.ui.adapter.SettingsAdapter;

public class SettingActivity extends ToolbarBaseActivity implements View.OnClickListener {

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts as Back, and the super call then supplies the return value.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.settingLayout;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.setting_act_toolbar);
        setupToolbarWithRes(toolbar, R.string.settingsTitle);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.setting_act_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The divider takes the layout manager's orientation, vertical by default for
        // LinearLayoutManager, so lines are drawn between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(new SettingsAdapter(this));

        findViewById(R.id.setting_act_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_act_exit) {
            Intent intent = LonelyApplication.getInstance().getIntentFactory().getLoginIntent(this);
            // The login screen receives exitExtraKey set to true.
            intent.putExtra(LoginActivity.exitExtraKey, true);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
            // the login screen starts, so Back from login does not return to settings or any
            // earlier screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
