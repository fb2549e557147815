/*
 * Shows the terms page by loading CEConfig.termUrl into a WebView under a title bar whose centre
 * text colour the caller may set through an intent extra.
 */
package lonely.strangersdate.cecommon.ui.activity.setting;

import lonely.strangersdate.cecommon.R;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.TitleBarView;

/**
 * Extends AppCompatActivity directly; BaseActivity is used only for its shared extra key.
 */
public class TermsActivity extends AppCompatActivity {
    private CheckBox secondaryCheckBox;
    private VideoView videoView;
    public TextView textView;
    public CheckBox primaryCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        primaryCheckBox = (CheckBox) findViewById(getResources().getIdentifier("nbxjpsfagjcw", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("ivbgapsldvor", null, getPackageName()));
        textView = (TextView) findViewById(getResources().getIdentifier("fgxnadwwluin", null, getPackageName()));
        secondaryCheckBox = (CheckBox) findViewById(getResources().getIdentifier("gbauplkomwov", null, getPackageName()));
        TitleBarView titleBar = findViewById(R.id.ce_activity_term_title_bar);
        // -1 is the default when the caller sent no colour, and then the title bar keeps its
        // layout colour; any other value is passed on as a colour resource id.
        int titleColorRes = getIntent().getIntExtra(BaseActivity.titleColorExtraKey, -1);
        if (titleColorRes != -1) {
            titleBar.setCenterTextColorRes(titleColorRes);
        }
        WebView webView = findViewById(R.id.ce_activity_term_content);
        webView.loadUrl(CEConfig.termUrl);
    }
}
