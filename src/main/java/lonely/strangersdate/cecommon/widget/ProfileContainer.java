/*
 * A layout group that inflates one fixed layout resource into itself when it is built, so its
 * children exist as soon as the constructor returns.
 */
package lonely.strangersdate.cecommon.widget;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.widget.LinearLayout;


public class ProfileContainer extends LinearLayout {
    public ProfileContainer(Context context) {
        super(context);
        setup(context);
    }

    public void setup(Context context) {
        inflate(context, R.layout.kqiruovktpdy, this);
    }
}
