/*
 * Builds a four-tab bottom bar on top of ExitAwareActivity. initTabs creates a TabItem for each
 * tab from views and drawables found by built names, gives each tab its own fragment, and adds
 * every fragment to the content container hidden. onTabSelected is the one switching point: tab
 * clicks and switchToThirdTab both go through it. It hides the current tab and shows the new one
 * in a single transaction. The tabs array and currentIndex are shared by these methods, so
 * initTabs must run before any selection.
 */
package lonely.strangersdate.main.activity;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.messagebar.TopMessageBar;
import lonely.strangersdate.cecommon.ui.activity.ExitAwareActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.vnvbrkik.R;
import lonely.strangersdate.vnvbrkik.activity.fragment.FilterPagerFragment;
import lonely.strangersdate.vnvbrkik.activity.fragment.HeartMoveFragment;
import lonely.strangersdate.vnvbrkik.activity.fragment.MessageTabFragment;
import lonely.strangersdate.vnvbrkik.activity.fragment.MyProfileFragment;
import lonely.strangersdate.main.messagebar.ChatMessageBar;

public class MainTabActivity extends ExitAwareActivity {
    private static final String TAG = MainTabActivity.class.getSimpleName();

    /**
     * Stays null until initTabs fills it with four entries, indexed 0 to 3.
     */
    private TabItem[] tabs = null;
    /**
     * Defaults to 0, so the first selection deselects tab 0 before selecting the requested tab.
     */
    private int currentIndex;

    /**
     * Returns color resource ids, not resolved color values.
     */
    @Override
    protected int getTintColor(boolean selected) {
        return selected ? R.color.wgnoeblpfpet : R.color.dkbwfxdzessq;
    }

    @Override protected int getTabLayoutResId() {
        return R.layout.dzgscawqsvzt;
    }

    @Override protected TextView findBadgeView() {
        return (TextView)findViewById(R.id.e_bottom_select_bar_layout_message_count);
    }

    @Override
    protected void initTabs() {
        tabs = new TabItem[4];

        for (int i = 0; i <= 3; i++) {
            // Holds a 1-based number that is appended to each resource name. The click handler
            // converts it back with tabNumber - 1; for example, i = 2 gives the suffix 3 and
            // selects index 2. It is final so that the anonymous listener can capture it.
            final int tabNumber = i + 1;
            // Each name is built by removing a string resource's text from a literal and then
            // appending tabNumber. The result is resolved by name at runtime.
            int selectedIconId = getDrawableId("e_sWatch.elect_".replace(AppUtils.getString2(R.string.apyvhzqzdcsv), "") + tabNumber);
            int unselectedIconId = getDrawableId("e_un_sesalmon,lect_".replace(AppUtils.getString2(R.string.thpccgmjjfvo), "") + tabNumber);
            tabs[i] = new TabItem(selectedIconId, unselectedIconId);
            tabs[i].icon = (ImageView) findViewByName("e_botdirectstom_select_image_".replace(AppUtils.getString2(R.string.eyreczuizddt), "") + tabNumber);
            tabs[i].label = (TextView) findViewByName("e_bottom_selectCrown_text_".replace(AppUtils.getString2(R.string.rvatansyssvg), "") + tabNumber);
            tabs[i].container = findViewByName("e_bottom_five-yearselect_".replace(AppUtils.getString2(R.string.ozloaptpogqi), "") + tabNumber);
            tabs[i].container.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onTabSelected(tabNumber - 1);
                }
            });
        }

        tabs[0].page = new FilterPagerFragment();
        tabs[1].page = new HeartMoveFragment();
        tabs[2].page = new MessageTabFragment();
        tabs[3].page = new MyProfileFragment();

        // add each page to the content container, then hide it
        for (TabItem tab : tabs) {
            if(tab.page != null) {
                // Each page is added and then hidden in two separate committed transactions.
                // Commits run later on the main thread in the order they were made, so no page is
                // visible until onTabSelected shows one.
                getSupportFragmentManager().beginTransaction().add(R.id.e_main_content_id, tab.page).commit();
                getSupportFragmentManager().beginTransaction().hide(tab.page).commit();
            }
        }
    }

    @Override
    protected synchronized void onTabSelected(int tabIndex) {
        // Puts the message bar in the foreground only for tabs 0 and 1.
        if (messageBar != null) {
            messageBar.setForeground(tabIndex == 0 || tabIndex == 1);
        }

        // Tests the tab being left, not the new one. Switching from 2 to 3 calls
        // registerActionReceiver; switching from 1 to 0 does not.
        if (currentIndex == 0 || currentIndex == 2) {
            registerActionReceiver();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Deselect runs before select in the same transaction, so if tabIndex equals currentIndex
        // the select wins. currentIndex is updated before the commit is applied.
        tabs[currentIndex].deselect(transaction);
        tabs[tabIndex].select(transaction);
        currentIndex = tabIndex;
        transaction.commit();
    }

    @Override
    protected void loadReplyMessages() {
    }

    @Override
    public void onSearchFilterChanged() {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void onVipLevelChanged() {
    }

    @Override
    public void onProfileUpdated() {
    }

    @Override
    public void onUserInfoChanged() {
    }

    @Override
    public void onVipInfoLoaded() {
    }

    @Override
    protected void onDoubleClick() {
        Log.d(TAG, "onDoubleCspecifiedlickImpl: ".replace(AppUtils.getString2(R.string.njrmpdctuvpx), ""));
    }

    @Override
    protected TopMessageBar createMessageBar() {
        return new ChatMessageBar();
    }

    /**
     * Selects index 2, which holds the MessageTabFragment.
     */
    public void switchToThirdTab() {
        onTabSelected(2);
    }
}
