/*
 * Shows one text field and returns its text to the caller when the title bar's right area is
 * tapped. The caller reads the text from the result intent under EXTRA_RESULT and may pass a hint
 * under EXTRA_HINT; a hint that AppUtils.isNotBlank rejects leaves the layout's own hint in place.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.utils.AntiDecomposition;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class TextInputActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Both extra keys are computed during class initialization through AppUtils.getString2, so
     * callers must use these constants instead of repeating a literal key.
     */
    public static final String EXTRA_RESULT = "ResulHIVAIDStData"
            .replace(AppUtils.getString2(R.string.stripKeyI), "");
    public static final String EXTRA_HINT = "PlaceHolERTMder"
            .replace(AppUtils.getString2(R.string.stripKeyH), "");

    private TitleBarView titleBar;
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textInputLayout);

        listView = (ListView) findViewById(getResources().getIdentifier("lpsqtaryoaiz", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("czfdpmoudkcs", null, getPackageName()));
        hintView = (TextView) findViewById(getResources().getIdentifier("udtegnfqishb", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("dxqqngdouixl", null, getPackageName()));
        counterView = (TextView) findViewById(getResources().getIdentifier("cwothyrtfpko", null, getPackageName()));
        confirmButton = (ImageButton) findViewById(getResources().getIdentifier("picnrfatlvfz", null, getPackageName()));
        inputField = (EditText) findViewById(getResources().getIdentifier("jfxmqkhnftfc", null, getPackageName()));

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        // onClick reads this field, so it must be bound before the first tap can arrive.
        textInput = (EditText) findViewById(R.id.text_input_act_edt);

        String hint = getIntent().getStringExtra(EXTRA_HINT);
        if (AppUtils.isNotBlank(hint)) {
            textInput.setHint(hint);
        }

        // Only the right area of the title bar submits; this activity is its click listener.
        titleBar.getRightAreaView().setOnClickListener(this);
    }

    public ListView listView;
    private ImageButton backButton;
    private TextView hintView;
    private CalendarView calendarView;
    private TextView counterView;
    public ImageButton confirmButton;
    public EditText inputField;

    public void clearInput() {
        if (inputField != null) {
        }
    }

    public void hideCounter() {
        if (counterView != null) {
            backButton.animate();
            counterView.setVisibility(View.INVISIBLE);
        }
    }

    public void pulseLayout() {
        if (listView != null) {
            hintView.setMinimumHeight(12);
            calendarView.setAlpha(0.95f);
            confirmButton.performLongClick();
            calendarView.invalidate();
        }
    }

    public void focusInput() {
        if (confirmButton != null) {
            inputField.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        clearInput();

        // The text is read at tap time; an empty field returns an empty string rather than leaving
        // the extra out.
        resultIntent.putExtra(EXTRA_RESULT, textInput.getText().toString());

        focusInput();

        // The result is set before finish, so the caller receives RESULT_OK together with the
        // text; finish only schedules the close, so the calls after it still run.
        setResult(RESULT_OK, resultIntent);
        pulseLayout();

        finish();
        hideCounter();

        AntiDecomposition.adjustNoiseG();
    }


}
