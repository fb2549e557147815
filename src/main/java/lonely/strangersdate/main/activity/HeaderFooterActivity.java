/*
 * Inflates its layout and binds a header and a footer RelativeLayout, a title TextView and an
 * avatar ImageView to fields, without changing any of them afterwards.
 */
package lonely.strangersdate.main.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.vnvbrkik.R;

public class HeaderFooterActivity extends BaseActivity {

    private RelativeLayout headerLayout;
    private TextView titleText;
    private RelativeLayout footerLayout;
    private ImageView avatarImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hbvledexfxug);

        // Each cast must match the view type declared in the layout, or onCreate throws
        // ClassCastException. An id that is absent from the layout yields null.
        headerLayout = (RelativeLayout) findViewById(R.id.ivhhmzzpaqdp);
        titleText = (TextView) findViewById(R.id.pqvdjflgjluy);
        footerLayout = (RelativeLayout) findViewById(R.id.tzmvlqgfkvvv);
        avatarImage = (ImageView) findViewById(R.id.bbvsswawujxq);
    }
}
