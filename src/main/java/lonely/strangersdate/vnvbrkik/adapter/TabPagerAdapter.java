/*
 * Supplies a fixed two-page pager. Page 0 is a VipTabFragment and page 1 is a NearbyFragment. Both
 * are created once in the constructor and kept in an array, so getItem and the typed getters
 * always return the same two instances.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.vnvbrkik.activity.fragment.NearbyFragment;
import lonely.strangersdate.vnvbrkik.activity.fragment.VipTabFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);

        // The fragments field initializer runs before this constructor body, even though it is
        // declared further down, so the array already exists here.
        fragments[0] = new VipTabFragment();
        fragments[1] = new NearbyFragment();
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int i) {
        return getFragment(i);
    }

    /**
     * Its length of 2 is what getCount reports.
     */
    private BaseFragment[] fragments = new BaseFragment[2];

    public BaseFragment getFragment(int i) {
        // An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return fragments[i];
    }

    public VipTabFragment getFirstFragment() {
        return (VipTabFragment) fragments[0];
    }

    public NearbyFragment getSecondFragment() {
        return (NearbyFragment) fragments[1];
    }
}
