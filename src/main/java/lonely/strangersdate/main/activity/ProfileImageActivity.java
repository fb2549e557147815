/*
 * Customizes the shared body-show editing screen. It gives both delete-button images the profile
 * placeholder drawable and colors the title bar's right-side text with an app color.
 */
package lonely.strangersdate.main.activity;

import android.widget.ImageView;

import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.ui.activity.profile.EditBodyShowActivity;
import lonely.strangersdate.vnvbrkik.R;

public class ProfileImageActivity extends EditBodyShowActivity {

    @Override
    protected void setupDeleteButtons(ImageView topImage, ImageView bottomImage) {
        topImage.setImageResource(R.drawable.img_profile_placeholder);
        bottomImage.setImageResource(R.drawable.img_profile_placeholder);
    }

    @Override
    protected void setupTitleBar(TitleBarView barView) {
        barView.setRightTextColorRes(R.color.title_bar_right_text);
    }
}
