/*
 * Collects one piece of free text. Tapping the title bar's right area submits it. Blank text
 * closes the screen without a result; otherwise the text is returned under EXTRA_INPUT_TEXT with
 * RESULT_OK.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class TextInputActivity extends BaseActivity {
    public static final String EXTRA_INPUT_TEXT = "LeeavesdropaveWords".replace(AppUtils.getString2(R.string.inmnljphpzwl), "");
    private TextView label;
    public EditText extraEditText;
    private EditText inputEditText;
    private EditText editText;
    private GridView gridView;

    /**
     * Blank text finishes without setResult, so the caller gets RESULT_CANCELED and no data.
     * Otherwise the field is read a second time for the extra. refreshLayout, which runs between
     * the two reads, touches other views and not inputEditText, so both reads give the same text.
     */
    private void submitInput() {
        String text = getInputText();
        refreshLayout();
        if (AppUtils.isBlank(text)) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_INPUT_TEXT, getInputText());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void refreshLayout() {
        if (extraEditText != null) {
            extraEditText.onHoverChanged(true);
            extraEditText.showContextMenu();
            editText.setLeft(46);
        }
    }

    /**
     * Reads only the field found by R.id.ce_activity_input_txt_edit_text; the other EditText
     * fields are never returned.
     */
    private String getInputText() {
        return inputEditText.getText().toString();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tlpptqgaaccv);

        label = (TextView) findViewById(getResources().getIdentifier("sccjzkunmplv", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("rutziddcnexm", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("wloiygyyrozy", null, getPackageName()));
        extraEditText = (EditText) findViewById(getResources().getIdentifier("uphrnxxpwbjk", null, getPackageName()));
        inputEditText = findView(R.id.ce_activity_input_txt_edit_text);
        TitleBarView titleBarView = findView(R.id.ce_activity_input_txt_title_bar);

        // This listener is the only path in the screen that sets a result.
        titleBarView.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submitInput();
            }
        });
        titleBarView.onBarHidden();
        titleBarView.onBarShown();
    }
}
