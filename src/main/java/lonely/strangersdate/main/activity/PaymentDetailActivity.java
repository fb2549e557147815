/*
 * Binds twenty-one views from its layout and, in onCreate, runs initViews, initData, tintHeader,
 * purchaseAndHide and hideDetails in that order. These calls change background, activated, hover
 * and visibility state, call BillingManager.refresh, and trigger a click and a long click on bound
 * views. Every helper dereferences fields, so each one depends on the binding block having run
 * first.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;
import lonely.strangersdate.vnvbrkik.R;

public class PaymentDetailActivity extends BaseActivity {

    private RelativeLayout sideLayout;
    private Button cancelButton;
    private RelativeLayout frameLayout;
    private RelativeLayout menuLayout;
    private RelativeLayout overlayLayout;
    private RelativeLayout panelLayout;
    private RelativeLayout footerLayout;
    private LinearLayout tintLayout;
    private Button payButton;
    private Button restoreButton;
    private LinearLayout topLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private View dividerView;
    private Button confirmButton;
    private RelativeLayout infoLayout;
    private LinearLayout activeLayout;
    private View shadowView;
    private RelativeLayout bannerLayout;
    private LinearLayout summaryLayout;
    private RelativeLayout detailLayout;

    public void initViews() {

    }

    public void initData() {

    }

    /**
     * 80 is 0x00000050 as an ARGB int. Its alpha is 0, so the tint layout's background draws fully
     * transparent. The method then activates activeLayout.
     */
    public void tintHeader() {
        tintLayout.setBackgroundColor(80);
        activeLayout.setActivated(true);
    }

    /**
     * Refreshes billing, opens menuLayout's context menu, calls animate on it, and makes
     * infoLayout INVISIBLE. INVISIBLE hides the view but keeps its space in the layout, unlike
     * GONE.
     */
    public void purchaseAndHide() {
        BillingManager.refresh();
        menuLayout.showContextMenu();
        menuLayout.animate();
        infoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * performClick synchronously runs any click listener set on payButton. performLongClick on
     * summaryLayout runs its long-click handling. The boolean results are ignored.
     */
    public void hideDetails() {
        detailLayout.onHoverChanged(false);
        payButton.performClick();
        sideLayout.onHoverChanged(false);
        summaryLayout.performLongClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmqkbwohidzb);

        // Assigns all twenty-one fields. The lookup order does not matter, but a missing id leaves
        // a field null, and the helpers below would then throw NullPointerException.
        topLayout = (LinearLayout) findViewById(R.id.xszcxgtfzshx);
        headerLayout = (RelativeLayout) findViewById(R.id.sxpldpeefeok);
        contentLayout = (RelativeLayout) findViewById(R.id.zxrosteelaij);
        dividerView = findViewById(R.id.ojhmzfunpigb);
        confirmButton = (Button) findViewById(R.id.ymhxkwlruswc);
        infoLayout = (RelativeLayout) findViewById(R.id.rmkxfgvejryp);
        activeLayout = (LinearLayout) findViewById(R.id.awmwfzjjledj);
        shadowView = findViewById(R.id.vtlmvfjssonn);
        bannerLayout = (RelativeLayout) findViewById(R.id.erasnxxogokh);
        summaryLayout = (LinearLayout) findViewById(R.id.akipylqxaykk);
        detailLayout = (RelativeLayout) findViewById(R.id.eeeipzzkmdtv);
        sideLayout = (RelativeLayout) findViewById(R.id.mixssfaokipc);
        cancelButton = (Button) findViewById(R.id.wudnxawsljgx);
        frameLayout = (RelativeLayout) findViewById(R.id.nrbmefehyxwj);
        menuLayout = (RelativeLayout) findViewById(R.id.smujngbpjucv);
        overlayLayout = (RelativeLayout) findViewById(R.id.axcjysjzwqmf);
        panelLayout = (RelativeLayout) findViewById(R.id.hrrrlmhscgqj);
        footerLayout = (RelativeLayout) findViewById(R.id.zfyrnzcmssey);
        tintLayout = (LinearLayout) findViewById(R.id.mfyfexeedhgo);
        payButton = (Button) findViewById(R.id.mpcffthngsup);
        restoreButton = (Button) findViewById(R.id.yrmysivjzwbm);

        // The helpers run in a fixed order on freshly bound views.
        initViews();
        initData();
        tintHeader();
        purchaseAndHide();
        hideDetails();
    }
}
