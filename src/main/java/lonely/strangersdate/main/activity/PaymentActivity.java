/*
 * Builds the payment screen. onCreate inflates the layout, resolves five views and runs four setup
 * steps in a fixed order. It then asks UserApi.getUserProfile for a fixed user id. The steps
 * resize, hide, move and recolor the card, icon, badge and separator, and open context menus
 * programmatically. They end with the static BillingManager.refresh. When the profile arrives, the
 * separator is hidden, and failures are ignored.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;
import lonely.strangersdate.vnvbrkik.R;

public class PaymentActivity extends BaseActivity {

    private RelativeLayout cardLayout;
    private ImageView iconImage;
    private LinearLayout listLayout;
    private View separatorView;
    private ImageView badgeImage;

    public void configureLayout() {
        separatorView.setMinimumHeight(85);
        // INVISIBLE hides the card but keeps its space in the layout.
        cardLayout.setVisibility(View.INVISIBLE);
        iconImage.setLeft(10);
        // showContextMenu shows a menu only if the view or a parent supplies one; otherwise it
        // returns false, and the result is ignored here.
        badgeImage.showContextMenu();
    }

    public void decorateCard() {
        separatorView.bringToFront();
        iconImage.onHoverChanged(true);
        // As an ARGB int, 33 has alpha 0, so the card background is transparent.
        cardLayout.setBackgroundColor(33);
    }

    public void applyEffects() {
        badgeImage.setAlpha(0.26f);
        // By this point configureLayout has already made the card INVISIBLE; alpha 0 keeps it
        // unseen even if its visibility is later set to VISIBLE.
        cardLayout.setAlpha(0.0f);
        cardLayout.showContextMenu();
        BillingManager.refresh();
    }

    public void onInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        cardLayout = (RelativeLayout) findViewById(R.id.payment_card_layout);
        iconImage = (ImageView) findViewById(R.id.payment_icon_image);
        listLayout = (LinearLayout) findViewById(R.id.payment_list_layout);
        separatorView = findViewById(R.id.payment_separator_view);
        badgeImage = (ImageView) findViewById(R.id.payment_badge_image);

        // onInit runs first, then the three view steps that need the fields assigned above.
        onInit();
        configureLayout();
        decorateCard();
        applyEffects();

        // The callback captures separatorView, so the lookup above must happen before the request
        // is sent.
        UserApi.getUserProfile(7L, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
                separatorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }
}
