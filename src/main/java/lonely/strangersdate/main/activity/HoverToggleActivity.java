/*
 * Binds seven views and, in onCreate, applies a fixed sequence of hover, activated and
 * drawing-order changes to the menu, the toggle and the name views. Each helper dereferences the
 * fields, so each one works only after the views are bound. The calling order decides the final
 * state: the name ends hovered, and menuLayout ends in front.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class HoverToggleActivity extends BaseActivity {

    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private ImageView avatarImage;
    private LinearLayout toggleLayout;
    private LinearLayout menuLayout;
    private TextView nameText;
    private LinearLayout footerLayout;

    public void initViews() {

    }

    public void deactivateMenu() {
        menuLayout.setActivated(false);
    }

    /**
     * Activates the toggle, opens menuLayout's context menu, and moves secondLayout to the end of
     * its parent's child order so that it draws on top.
     */
    public void activateToggle() {
        toggleLayout.setActivated(true);
        menuLayout.showContextMenu();
        secondLayout.bringToFront();
    }

    public void hideName() {
        nameText.onHoverChanged(false);
    }

    /**
     * Sets the name to hovered and brings menuLayout to the front. It runs after activateToggle,
     * so menuLayout ends in front, while secondLayout's earlier raise holds only among its own
     * siblings.
     */
    public void showName() {
        nameText.onHoverChanged(true);
        menuLayout.bringToFront();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mwgxiheygvxt);

        firstLayout = (LinearLayout) findViewById(R.id.lowpedmxvbyt);
        secondLayout = (LinearLayout) findViewById(R.id.saeugrimxddp);
        avatarImage = (ImageView) findViewById(R.id.hiqpewblukyt);
        toggleLayout = (LinearLayout) findViewById(R.id.fkfodlzxbsqk);
        menuLayout = (LinearLayout) findViewById(R.id.woyfdgyfwmpm);
        nameText = (TextView) findViewById(R.id.izzdftmdlyer);
        footerLayout = (LinearLayout) findViewById(R.id.gnichufhulbg);

        // hideName runs before showName, so the name's final hover state is true. Swapping the two
        // calls would leave it false.
        initViews();
        deactivateMenu();
        activateToggle();
        hideName();
        showName();
    }
}
