/*
 * A header row that inflates its layout into itself and shows a section title taken from a string
 * resource.
 */
package lonely.strangersdate.cecommon.widget;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;


public class SectionHeaderView extends LinearLayout {
    private TextView headerTextView;

    public SectionHeaderView(Context context) {
        super(context);
        setup(context);
    }

    /**
     * setup must have run, as the constructor ensures, or the header view is still null here.
     */
    public void setHeaderText(int resId) {
        headerTextView.setText(resId);
    }

    public void setup(Context context) {
        inflate(context, R.layout.eoofhrzswntv, this);
        headerTextView = (TextView) findViewById(R.id.profile_line_section_header_tv);
    }
}
