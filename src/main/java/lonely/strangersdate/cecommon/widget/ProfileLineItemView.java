/*
 * A two-text row inflated from a layout, showing a title and a value; ProfileLine creates one per
 * field, sets both texts and reads the value back as the current edit. The two text views are
 * looked up once after inflation and every setter reuses them.
 */
package lonely.strangersdate.cecommon.widget;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;


public class ProfileLineItemView extends LinearLayout {
    private Context context;
    private TextView titleView;
    private TextView valueView;

    public ProfileLineItemView(Context context) {
        super(context);
        this.initViews(context);
    }

    /**
     * inflate attaches the layout to this view, so the child ids can only be found after it runs.
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.qeoknpjeoixl, this);
        this.titleView = (TextView) findViewById(R.id.profile_line_item_title);
        this.valueView = (TextView) findViewById(R.id.profile_line_item_value);
    }

    public String getValue() {
        return this.valueView.getText().toString();
    }

    public void setTextMaxLine(int line) {
        this.valueView.setMaxLines(line);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setValue(String value) {
        this.valueView.setText(value);
    }
}
