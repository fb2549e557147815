/*
 * Builds the shared settings screen and leaves the screen-specific parts to subclasses through
 * four abstract hooks: password change, about, title bar styling and the activity to relaunch
 * after logout. onCreate inflates the layout, connects each row's click to a hook or to a private
 * flow, and calls setTitleBar last. Logout runs from a confirmation dialog, to a flag in
 * UserCache, to a fresh task that replaces the whole back stack. The blacklist row refreshes
 * SwipeStackHelper's seed and then opens BlacklistActivity.
 */
package lonely.strangersdate.cecommon.ui.activity.setting;

import lonely.strangersdate.cecommon.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.activity.BlacklistActivity;
import lonely.strangersdate.cecommon.activity.LoginActivity;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.thirdparty.swipestack.animation.SwipeStackHelper;

public abstract class BaseSettingActivity extends BaseActivity {
    public ListView contentList;
    public ImageButton toggleButton;
    private ListView headerList;

    protected abstract void onModifyPassword();

    protected abstract void setTitleBar(TitleBarView titleBar);

    protected abstract void onAbout();

    /**
     * Activity that restartApp starts after logout; it receives the exit extra set to true.
     */
    protected abstract Class<?> getTargetClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // These three views are resolved by name at run time with getIdentifier, which yields 0
        // when no such id exists, rather than through compiled R.id constants.
        headerList = (ListView) findViewById(getResources().getIdentifier("jtvnhvijpqci", null, getPackageName()));
        toggleButton = (ImageButton) findViewById(getResources().getIdentifier("pnedogsongpo", null, getPackageName()));
        contentList = (ListView) findViewById(getResources().getIdentifier("sbmmugqutbgq", null, getPackageName()));
        TitleBarView titleBar = findView(R.id.f_activity_setting_title_bar);
        findView(R.id.f_activity_setting_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModifyPassword();
            }
        });
        findView(R.id.f_activity_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAbout();
            }
        });

        // Nothing is cleared on this tap; logout waits for the confirm button inside the dialog.
        findView(R.id.f_activity_setting_exit_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        findView(R.id.f_activity_setting_block_line)
                .setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openBlacklist();
                    }
                });
        // Called only after every row has its listener, so a subclass styling the title bar works
        // on a fully wired screen.
        setTitleBar(titleBar);
    }

    private void openBlacklist() {
        Intent intent = new Intent(this, BlacklistActivity.class);
        clearFocus();
        // The seed is refreshed before startActivity, so the new value is already in place when
        // BlacklistActivity starts.
        SwipeStackHelper.refreshSeed();
        startActivity(intent);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View content = View.inflate(this, R.layout.dialog_exit, null);
        styleHeader();
        TextView contentText = content.findViewById(R.id.dialog_exit_hint_content);
        contentText.setText(R.string.exit_login_hint);
        builder.setView(content);
        styleHeader();
        builder.create();
        resetViews();
        // show() both creates and displays the dialog, and the instance it returns is the one both
        // buttons dismiss, so it is kept in a final local for the listeners.
        final AlertDialog dialog = builder.show();
        clearFocus();
        View cancel = content.findViewById(R.id.dialog_exit_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View confirm = content.findViewById(R.id.dialog_exit_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The logout flag is written before restartApp runs, so it is already in UserCache
                // when the target activity starts.
                UserCache.getInstance().setLogout(true);
                restartApp();

            }
        });
    }

    private void restartApp() {
        Intent intent = new Intent(this, getTargetClass());
        // The extra key comes from LoginActivity even though the launched class is whatever
        // getTargetClass returns.
        intent.putExtra(LoginActivity.exitExtraKey, true);
        resetViews();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        styleHeader();
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // cannot return to settings or any other screen from the logged-in session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        resetViews();
        finish();
        styleHeader();
    }

    public void clearFocus() {
        if (toggleButton == null) {
            return;
        }

    }

    public void resetViews() {
        if (toggleButton == null) {
            return;
        }
        contentList.onHoverChanged(false);
        toggleButton.setActivated(false);
        headerList.setVisibility(View.INVISIBLE);
    }

    public void styleHeader() {
        if (contentList == null) {
            return;
        }
        headerList.onHoverChanged(false);
        headerList.setLeft(19);
        contentList.setMinimumHeight(32);
    }
}
