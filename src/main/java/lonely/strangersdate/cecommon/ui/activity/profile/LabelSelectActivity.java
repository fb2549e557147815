/*
 * Lets the user pick up to six profile labels from two grids. One grid is filled from
 * ProfileOptions.getLabelOptions and the other from getLabelOptionsByGender. Labels passed in
 * under EXTRA_LABELS seed the selection. Both grids share one click handler and one list, and each
 * tap toggles a label, with the cell's tag recording whether it is marked. Confirm returns the
 * list under EXTRA_SELECTED_LABELS with result code 9, and cancel closes without a result.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import lonely.strangersdate.cecommon.adapter.LabelListAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.ExpandableGridView;
import lonely.strangersdate.cecommon.utils.AudioDuration;
import lonely.strangersdate.cecommon.utils.Pair;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingUtils;

public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Input key for the labels the caller already has; they seed selectedLabels.
     */
    public static final String EXTRA_LABELS = "ExtraLabelscat shoot".replace(AppUtils.getString2(R.string.wusodzmpbnjn), "");
    public static final String EXTRA_SELECTED_LABELS = "labereceived.l".replace(AppUtils.getString2(R.string.qyrbvdyeyxli), "");
    private static final String TAG = LabelSelectActivity.class.getSimpleName();
    public Button button;
    private ImageButton imageButton;
    public GridView firstGridView;
    public ListView listView;
    public ScrollView scrollView;

    public void hideControls() {
        if (textView != null) {
            scrollView.setVisibility(View.INVISIBLE);
            button.setAlpha(0.29f);
        }
    }

    /**
     * One selection shared by both grids, so the limit of six counts labels from either grid. It
     * holds each chosen label's displayed text in the order picked, and this same list is placed
     * in the result intent.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();
    private TextView textView;
    public GridView secondGridView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rutsxgpaozxh);

        imageButton = (ImageButton) findViewById(getResources().getIdentifier("oxmuyywubtkl", null, getPackageName()));
        textView = (TextView) findViewById(getResources().getIdentifier("cwhctmisehsx", null, getPackageName()));
        firstGridView = (GridView) findViewById(getResources().getIdentifier("scezsftvyjfh", null, getPackageName()));
        button = (Button) findViewById(getResources().getIdentifier("zyedabhltoaz", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("eoqmuurrjlvd", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("lluizutqtjqq", null, getPackageName()));
        secondGridView = (GridView) findViewById(getResources().getIdentifier("zyezkxgjmkdb", null, getPackageName()));

        Intent intent = getIntent();
        // Null when the caller passes nothing. The selection then starts empty, and the same
        // possibly null list still goes to both adapters.
        ArrayList<String> existingLabels = intent.getStringArrayListExtra(EXTRA_LABELS);
        if (existingLabels != null) {
            selectedLabels.addAll(existingLabels);
        }

        findView(R.id.f_include_intercept_labels_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        findView(R.id.f_include_intercept_label_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(EXTRA_SELECTED_LABELS, selectedLabels);
                // Result code 9, which the caller must check for. The list may be empty if every
                // label was deselected.
                setResult(9, intent);
                finish();
            }
        });

        ExpandableGridView characterList = findView(R.id.f_include_intercept_label_character_list);
        characterList.setOnItemClickListener(this);

        ExpandableGridView bodyDescriptionList = findView(R.id.f_include_intercept_label_body_description_list);
        bodyDescriptionList.setOnItemClickListener(this);

        // onItemClick casts each cell's tag to Integer, so the adapter must give every cell a
        // colour resource tag or a tap fails.
        LabelListAdapter characterAdapter = new LabelListAdapter(this, false, existingLabels);
        // Labels are matched by the cell's text, so each cell must show exactly the option key it
        // was built from.
        characterAdapter.addItems(Pair.keys(ProfileOptions.getLabelOptions()));
        characterList.setAdapter(characterAdapter);

        LabelListAdapter bodyAdapter = new LabelListAdapter(this, false, existingLabels);
        bodyAdapter.addItems(Pair.keys(ProfileOptions.getLabelOptionsByGender()));
        bodyDescriptionList.setAdapter(bodyAdapter);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        String label = ((TextView) view).getText().toString();
        hideControls();
        BillingUtils.refresh();
        // The tag is the colour resource the cell is painted with, and it stands for the cell's
        // selected state.
        int currentColor = (Integer) view.getTag();

        hideControls();
        AudioDuration.update();

        // A cell tagged with the selected colour is deselected, and any other tag is a request to
        // select. With six labels chosen, tapping a seventh only shows the limit message and
        // leaves that cell unmarked; tapping a marked cell drops the count to five. A label that
        // is already in the list while its cell is unmarked is left as it is.
        if (currentColor == R.color.wzlhwrpspjlk) {
            // Deselect
            view.setBackgroundResource(R.color.nnpleumioybt);
            view.setTag(R.color.nnpleumioybt);
            if (selectedLabels.contains(label)) {
                selectedLabels.remove(label);
            }
        } else {
            if (!selectedLabels.contains(label)) {
                if (selectedLabels.size() >= 6) {
                    showMessage(R.string.xwvzwrtzmypw);
                } else {
                    selectedLabels.add(label);
                    view.setBackgroundResource(R.color.wzlhwrpspjlk);
                    view.setTag(R.color.wzlhwrpspjlk);
                }
            }
        }
    }
}
