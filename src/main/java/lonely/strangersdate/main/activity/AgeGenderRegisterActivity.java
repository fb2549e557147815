/*
 * Collects age and gender for sign-up and passes them to registerUser from RegisterBaseActivity.
 * onCreate looks up the views, links the terms button to TermsActivity and fills the age wheel.
 * registerViewClick first checks the protocol checkbox, then takes the gender from the clicked
 * button and the age from the wheel position. When registration completes, onRegistered opens
 * MainTabActivity and closes this screen; loginClick opens TabNavigationActivity instead.
 */
package lonely.strangersdate.main.activity;

import lonely.strangersdate.cecommon.utils.AppUtils;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.activity.RegisterBaseActivity;
import lonely.strangersdate.cecommon.customview.WheelView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.ui.activity.setting.TermsActivity;
import lonely.strangersdate.cecommon.utils.LogHelper;
import lonely.strangersdate.vnvbrkik.R;

public class AgeGenderRegisterActivity extends RegisterBaseActivity {

    private GridView gridView;
    public ScrollView scrollView;
    private CheckBox protocolCheckBox;

    private int selectedAge;
    private WheelView ageWheel;
    /**
     * Lowest selectable age, set once in the constructor; it is both the wheel's first label and
     * the offset added back to a wheel position.
     */
    private final int minAge;
    private ListView secondListView;
    private ListView listView;

    /**
     * Null until the first accepted register click, which sets it just before registerUser;
     * visible to subclasses.
     */
    protected CoreEnums.Gender gender;

    public AgeGenderRegisterActivity() {
        minAge = 18;
    }

    public void deactivateScroll() {
        // The guard tests gridView but the call goes to scrollView, so nothing changes when
        // gridView was not found.
        if (this.gridView != null)
            this.scrollView.setActivated(false);
    }

    private void setupAgeWheel() {
        ageWheel = (WheelView) findViewById(R.id.e_activity_register_wheelview);
        deactivateScroll();
        List<String> items = new ArrayList<String>();
        LogHelper.restartLoggingLoop();
        // Labels run from minAge to minAge + 42 inclusive: 18 to 60, which is 43 entries.
        for (int i = minAge; i <= minAge + 42; i++)
            items.add("" + i);
        ageWheel.setItems(items);
        // Preselects position 2, which shows the label 20 given the list above.
        ageWheel.setSelection(2);
    }

    @Override
    protected void onRegistered(RegisterResult response) {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        deactivateScroll();
        // finish() only schedules the close, so hideListView below still runs.
        finish();

        hideListView();
    }

    public void loginClick(View v) {
        Intent intent = new Intent(this, TabNavigationActivity.class);
        startActivity(intent);
    }

    public void hideListView() {
        if (this.scrollView != null) {
            // Runs only when scrollView was found, but it acts on listView.
            this.listView.invalidate();
            this.listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kilrhczhwzny);
        // these views are looked up by resource name
        gridView = (GridView) findViewById(getResources().getIdentifier("quwkwjjymesw", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("pgijidinikxs", null, getPackageName()));
        secondListView = (ListView) findViewById(getResources().getIdentifier("gukxjnigtere", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("yyrhjwasyyzx", null, getPackageName()));
        protocolCheckBox = (CheckBox) findViewById(R.id.e_cb_register_activity_accept_protocol);

        findView(R.id.e_activity_register_go_protocol).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(AgeGenderRegisterActivity.this, TermsActivity.class);
                startActivity(i);
            }
        });

        // Must follow the lookups above, because it calls deactivateScroll, which reads gridView
        // and scrollView.
        setupAgeWheel();

        CEConfig.reloadFromResources();
    }

    public void registerViewClick(View v) {
        // Without the accepted terms box, only a message is shown and nothing is registered.
        if (!protocolCheckBox.isChecked())
            showMessage(getResources().getString(R.string.blcnhtynkdnx));
        else {
            // Any clicked view other than the male button counts as Female.
            if (v.getId() == R.id.activity_register_male)
                gender = CoreEnums.Gender.Male;
            else
                gender = CoreEnums.Gender.Female;
            Log.d(TAG, "BlockregisterViewClick gender =".replace(AppUtils.getString2(R.string.fgqyjfxdzscq), "") + gender);

            // Position 0 is age 18 because the wheel starts at minAge. For example, position 2
            // registers age 20.
            selectedAge = ageWheel.getSelectedPosition() + minAge;
            registerUser(gender, selectedAge);

        }
    }

}
