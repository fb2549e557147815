/*
 * Base tab page with a typed view lookup and the onPageShown hook that the tab host calls.
 */
package lonely.strangersdate.cecommon.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the tab pages: typed view lookup in the page's view, and the hook the tab host calls
 * before it shows the page.
 */
public class BaseFragment extends Fragment {

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // getView is null before onCreateView returns and after onDestroyView, so this throws
        // NullPointerException outside that span. The cast is unchecked, as in
        // BaseActivity.findView.
        return (T) getView().findViewById(id);
    }

    /**
     * Called by the tab host just before the page is shown; a page that reloads on showing
     * overrides it.
     */
    public void onPageShown() {
    }
}
