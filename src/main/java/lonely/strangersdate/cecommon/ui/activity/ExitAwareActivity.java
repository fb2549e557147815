/*
 * Base for a tabbed main screen whose layout, tabs, badge view, tint colors and tab switching come
 * from subclasses. initViews builds the tabs, grabs the badge view, opens the batch greeting
 * screen when the launching intent asks for it, loads replies, selects tab 0 and shows the unread
 * total on the badge. Pressing back does not close the screen; it opens a confirm dialog whose
 * confirm button ends the whole app. TabItem ties an icon, a label and a fragment together and
 * shows or hides them inside a caller's fragment transaction.
 */
package lonely.strangersdate.cecommon.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.ui.base.BatchSayHiActivity;
import lonely.strangersdate.cecommon.ui.base.MainBaseActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;

public abstract class ExitAwareActivity extends MainBaseActivity {
    private static final String TAG = ExitAwareActivity.class.getSimpleName();

    /**
     * The key is this literal with every occurrence of the filler string resource removed, so
     * intents must use this constant rather than the literal.
     */
    public static final String extraShowAlert = "ShowBatchAlervenues,tSayHi".replace(AppUtils.getString2(R.string.extra_key_filler), "");

    /**
     * Read from the launching intent in initViews; false when the extra is absent.
     */
    protected boolean batchAlertEnabled;

    private TextView badgeView;

    /**
     * The two most recent click times in uptime milliseconds, oldest in slot 0.
     */
    protected long[] clickTimes = new long[2];

    protected abstract void onDoubleClick();

    /**
     * The click listeners are attached after show, and the dialog reference is final so both
     * buttons can dismiss it.
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = View.inflate(this, R.layout.dialog_exit, null);

        TextView hintText = (TextView) dialogView.findViewById(R.id.dialog_exit_hint_content);
        hintText.setText(R.string.exit_hint);

        builder.setView(dialogView);
        builder.create();
        final AlertDialog dialog = builder.show();

        dialogView.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first so the window is closed before the app is killed.
                LonelyApplication.getInstance().killApp();
            }
        });
    }



    @Override
    protected void showNoticeDialog(UserProfile.PurchaseResult noticeType, final BillingManager billingManager) {
    }

    protected abstract int getTintColor(boolean selected);

    protected abstract void onTabSelected(int index);



    @Override
    public void updateBadgeCount(int count) {
        this.setBadgeCount(count);
    }

    /**
     * Zero or negative hides the badge with INVISIBLE, which keeps its space in the layout; counts
     * above 99 are capped, so 150 shows "99". badgeView must already be set by initViews or this
     * throws.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else if (count <= 99) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(99));
        }
    }

    protected abstract void loadReplyMessages();
    protected abstract int getTabLayoutResId();
    protected abstract void initTabs();
    protected abstract TextView findBadgeView();
    /**
     * The layout id comes from the subclass through getTabLayoutResId.
     */
    @Override
    protected int getLayoutResId() {
        return getTabLayoutResId();
    }

    /**
     * The order matters: badgeView must be assigned before setBadgeCount runs at the end, and the
     * first tab is selected only after replies are loaded.
     */
    @Override
    protected void initViews() {
        this.initTabs();
        badgeView = this.findBadgeView();

        batchAlertEnabled = getIntent().getBooleanExtra(extraShowAlert, false);
        if (batchAlertEnabled) {
            // The batch greeting screen opens on top of this one; this activity keeps running
            // beneath it.
            startActivity(new Intent(this, BatchSayHiActivity.class));
        }

        loadReplyMessages();
        onTabSelected(0);
        setBadgeCount(SessionManager.INSTANCE.getUnreadTotal());
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity by itself; only the dialog's confirm button ends the
        // app.
        showExitDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Calls onDoubleClick when two clicks arrive within 300 ms.
    protected void checkDoubleClick() {
        // Shifts the newer time into slot 0 and then stores now in the last slot. With [100, 500]
        // and a click at 650 the array becomes [500, 650], and 500 >= 350 fires; a click at 900
        // gives [500, 900] and 500 >= 600 does not. The array is not cleared after firing, so a
        // third quick click fires again.
        System.arraycopy(this.clickTimes, 1, this.clickTimes,0,this.clickTimes.length-1);

        this.clickTimes[this.clickTimes.length-1] = SystemClock.uptimeMillis();

        if(this.clickTimes[0]>=SystemClock.uptimeMillis()-300L){
            this.onDoubleClick();
        }
    }

    /**
     * Inner class, so it uses the activity's getResources and getTintColor. icon, label and page
     * must be set before select or deselect is called.
     */
    public class TabItem {
        public int selectedIcon;
        public int unselectedIcon;
        public ImageView icon;
        public TextView label;
        public View container;
        public BaseFragment page;

        public TabItem(int selectedIcon, int unselectedIcon) {
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        /**
         * The page is told it is shown before it becomes visible; show is only queued, and the
         * caller must commit the transaction.
         */
        public void select(FragmentTransaction transaction) {
            page.onPageShown();

            icon.setImageResource(selectedIcon);
            label.setTextColor(getResources().getColor(getTintColor(true)));
            page.setUserVisibleHint(true);
            transaction.show(page);
        }

        /**
         * Mirrors select without calling onPageShown; hide is also only queued on the caller's
         * transaction.
         */
        public void deselect(FragmentTransaction transaction) {
            icon.setImageResource(unselectedIcon);
            label.setTextColor(getResources().getColor(getTintColor(false)));
            page.setUserVisibleHint(false);
            transaction.hide(page);
        }
    }
}
