/*
 * Binds nine views and applies six helper routines in a fixed order: dimming, focus, menus and
 * clicks, panel order, highlighting, and a final hover reset. The order fixes the end state.
 * highlightPanel raises fourthLayout after showPanels raised secondLayout, so fourthLayout ends in
 * front among its siblings, and resetHover runs last, so primaryView and secondLayout end
 * non-hovered.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class ViewStateActivity extends BaseActivity {

    private View primaryView;
    private View secondaryView;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    private LinearLayout fourthLayout;
    private TextView counterText;
    private LinearLayout backgroundLayout;
    private TextView titleText;

    /**
     * thirdLayout requests focus after firstLayout, so thirdLayout keeps the focus if both are
     * focusable. requestFocus returns false and changes nothing for a view that cannot take focus.
     */
    public void focusLayouts() {
        firstLayout.requestFocus();
        fourthLayout.onHoverChanged(true);
        thirdLayout.requestFocus();
    }

    /**
     * INVISIBLE hides the counter but keeps its space. The primary view's context menu is
     * requested twice, and the title's long-click handling then runs.
     */
    public void triggerMenus() {
        counterText.setVisibility(View.INVISIBLE);
        primaryView.showContextMenu();
        primaryView.showContextMenu();
        titleText.performLongClick();
    }

    /**
     * An alpha of 0.19 draws the background layout and its children at about 19% opacity.
     */
    public void dimBackground() {
        backgroundLayout.setAlpha(0.19f);
    }

    public void resetHover() {
        primaryView.onHoverChanged(false);
        secondLayout.onHoverChanged(false);
    }

    public void showPanels() {
        secondaryView.showContextMenu();
        thirdLayout.setLongClickable(false);
        secondLayout.bringToFront();
    }

    public void highlightPanel() {
        fourthLayout.onHoverChanged(false);
        fourthLayout.bringToFront();
        // 72 is 0x00000048 as an ARGB int. Its alpha is 0, so this background draws fully
        // transparent.
        backgroundLayout.setBackgroundColor(72);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vxzsbwujyyjf);

        primaryView = findViewById(R.id.uydstuzlnmax);
        secondaryView = findViewById(R.id.yvgswdrviyag);
        firstLayout = (LinearLayout) findViewById(R.id.qmazpllnxnfq);
        secondLayout = (LinearLayout) findViewById(R.id.iwwgygshrhoa);
        thirdLayout = (LinearLayout) findViewById(R.id.mkzhmefzjpxj);
        fourthLayout = (LinearLayout) findViewById(R.id.kghccjhibktk);
        counterText = (TextView) findViewById(R.id.qszkcnnoowtq);
        backgroundLayout = (LinearLayout) findViewById(R.id.hkuakiupkkui);
        titleText = (TextView) findViewById(R.id.lscoisgqlnlh);

        dimBackground();
        focusLayouts();
        triggerMenus();
        showPanels();
        highlightPanel();
        resetHover();
    }
}
