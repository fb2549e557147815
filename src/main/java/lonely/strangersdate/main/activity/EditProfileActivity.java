/*
 * Edits the signed-in user's profile. onCreate binds views and wires click handlers that open the
 * label picker (request 1), the description editor (2) and the voice recorder (3). bindProfile
 * then fills the inputs from CurrentUser.getUserProfile() and collects them in editFields.
 * onActivityResult applies each child screen's result: chosen labels are shown and sent to the
 * server at once, a recording path is uploaded, and a description is only displayed. The title
 * bar's right area calls saveProfile, which sends editFields and finishes the screen once the
 * server returns the updated profile, and every successful server call here stores the returned
 * profile in UserCache.
 */
package lonely.strangersdate.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lonely.strangersdate.cecommon.adapter.LabelListAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.DatePickerEditText;
import lonely.strangersdate.cecommon.customview.ExpandableGridView;
import lonely.strangersdate.cecommon.customview.PickerEditText;
import lonely.strangersdate.cecommon.customview.ServerParamEditText;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.MemberInfo;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.profile.EditDescriptionActivity;
import lonely.strangersdate.cecommon.ui.activity.profile.LabelSelectActivity;
import lonely.strangersdate.cecommon.ui.activity.profile.VoiceRecordActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.vnvbrkik.R;

public class EditProfileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public ScrollView scrollView;

    private TextView introductionText;

    private ExpandableGridView labelGrid;

    private LabelListAdapter labelAdapter;

    public Button headerButton;

    private TextView labelHint;

    private Button footerButton;

    private ImageView labelArrow;

    private TextView recordingButton;

    private ImageView recordingIcon;

    /**
     * Filled by bindProfile in the order the inputs are bound; saveProfile hands the whole list to
     * UserApi.setProfileFields.
     */
    private List<ServerParamEditText> editFields = new ArrayList<>();

    private EditText inputText;

    private CalendarView calendarView;

    public CheckBox checkBox;

    /**
     * The profile being edited. It is replaced by the server's copy after a label update succeeds,
     * so a later label picker launch starts from the saved labels.
     */
    private UserProfile profile;

    /**
     * Labels currently shown in the grid, taken either from the profile or from the picker's last
     * result.
     */
    private List<String> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aecvjytpshou);
        // These six views are looked up by resource name at run time. getIdentifier returns 0 when
        // no resource matches. The prepare methods test scrollView or checkBox for null before
        // acting.
        this.headerButton = (Button) findViewById(getResources().getIdentifier("wmvtqdblcctu", null, getPackageName()));
        this.footerButton = (Button) findViewById(getResources().getIdentifier("gcxqvrkxbvai", null, getPackageName()));
        this.scrollView = (ScrollView) findViewById(getResources().getIdentifier("jwqyufsjkzwr", null, getPackageName()));
        this.inputText = (EditText) findViewById(getResources().getIdentifier("qgyprbqoudtp", null, getPackageName()));
        this.checkBox = (CheckBox) findViewById(getResources().getIdentifier("fiecvwduyoyk", null, getPackageName()));
        this.calendarView = (CalendarView) findViewById(getResources().getIdentifier("nmugexksqikw", null, getPackageName()));
        // Read once here. bindProfile and openLabelPicker use this copy rather than reading
        // UserCache again.
        this.profile = CurrentUser.getUserProfile();
        ((TitleBarView) findViewByResId(R.id.e_activity_edit_profile_title_bar)).getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileActivity.this.saveProfile();
            }
        });
        this.introductionText = (TextView) findViewByResId(R.id.e_activity_edit_introduction_content_view);
        findViewByResId(R.id.f_include_intercept_select_label_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileActivity.this.openLabelPicker();
            }
        });
        this.labelGrid = (ExpandableGridView) findViewByResId(R.id.f_include_intercept_select_label_list);
        this.labelHint = (TextView) findViewByResId(R.id.f_include_intercept_select_label);
        this.labelArrow = (ImageView) findViewByResId(R.id.f_include_intercept_select_label_right_arrow);
        this.labelAdapter = new LabelListAdapter(this, true, null);
        this.labelGrid.setAdapter(this.labelAdapter);
        // Tapping any label in the grid reopens the picker, the same as tapping the label area.
        this.labelGrid.setOnItemClickListener(this);
        findViewByResId(R.id.e_activity_edit_introduction_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this, EditDescriptionActivity.class);
                // Request code 2 identifies the description editor when onActivityResult runs.
                EditProfileActivity.this.startActivityForResult(intent, 2);
            }
        });
        findViewByResId(R.id.e_activity_edit_profile_recording_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this, VoiceRecordActivity.class);
                intent.putExtra(VoiceRecordActivity.EXTRA_FROM_EDIT_PROFILE, true);
                // Request code 3 identifies the recorder; only result code 100 with a path leads
                // to an upload.
                EditProfileActivity.this.startActivityForResult(intent, 3);
            }
        });
        this.recordingButton = (TextView) findViewByResId(R.id.e_activity_edit_profile_recording_button);
        this.recordingIcon = (ImageView) findViewByResId(R.id.e_activity_edit_profile_recording_icon);
        bindProfile();
    }

    private void openLabelPicker() {
        Intent intent = new Intent(this, LabelSelectActivity.class);
        prepareNicknameSection();
        ArrayList<String> selectedLabels = new ArrayList<>();
        // The current labels are passed only when the profile has some; otherwise the picker is
        // started with no EXTRA_LABELS extra.
        if (this.profile.Labels != null) {
            Collections.addAll(selectedLabels, this.profile.Labels);
            intent.putStringArrayListExtra(LabelSelectActivity.EXTRA_LABELS, selectedLabels);
        }
        // Request code 1 routes the picker's answer to the label branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openLabelPicker();
        prepareRecordingSection();
    }

    private void showLabels(List<String> labels) {
        // An empty list changes nothing, so the hint and arrow keep their layout state and the
        // grid its old items.
        if (labels.size() > 0) {
            this.labelAdapter.replaceItems(labels, true);
            this.labelGrid.setVisibility(View.VISIBLE);
            this.labelHint.setVisibility(View.GONE);
            this.labelArrow.setVisibility(View.GONE);
            this.labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code other than 100, missing data or a null path all skip the upload.
        if (requestCode == 3 && resultCode == 100 && data != null) {
            String recordPath = data.getStringExtra(VoiceRecordActivity.EXTRA_RECORDING_PATH);
            if (recordPath != null) {
                uploadRecording(recordPath);
            }
        }
        // Label results are handled whatever the result code, as long as data is present. An empty
        // or missing selection leaves both the grid and the server unchanged.
        if (requestCode == 1 && data != null) {
            this.labels = data.getStringArrayListExtra(LabelSelectActivity.EXTRA_SELECTED_LABELS);
            if (this.labels != null && !this.labels.isEmpty()) {
                showLabels(this.labels);
                // The grid shows the new labels before the server answers, and onFailure does
                // nothing. After a failed call the shown labels and this.profile can therefore
                // differ.
                UserApi.setProfileFieldList(this.labels, new ApiCallback<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile content) {
                        UserCache.getInstance().setProfile(content);
                        // Keeping the server's copy means the next openLabelPicker call passes the
                        // labels the server saved.
                        EditProfileActivity.this.profile = content;
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                    }
                }, null);
            }
        }
        if (requestCode == 2 && data != null) {
            // The description is only displayed here; it is not held by any entry of editFields,
            // so saveProfile does not send it.
            this.introductionText.setText(data.getStringExtra(EditDescriptionActivity.EXTRA_DESCRIPTION));
        }
    }

    /**
     * Does nothing when scrollView was not found. It is called from openLabelPicker and four times
     * from bindProfile.
     */
    public void prepareNicknameSection() {
        if (this.scrollView != null) {
            this.checkBox.performLongClick();
            this.calendarView.setVisibility(View.VISIBLE);
            this.inputText.performClick();
        }
    }

    /**
     * Does nothing when scrollView was not found; bindProfile calls it twice.
     */
    public void prepareBirthdaySection() {
        if (this.scrollView != null) {
            this.inputText.performLongClick();
            this.calendarView.animate();
            this.calendarView.setLongClickable(false);
        }
    }

    /**
     * Does nothing when checkBox was not found; bindProfile calls it twice.
     */
    public void prepareIntroSection() {
        if (this.checkBox != null) {
            this.scrollView.setBackgroundColor(86);
            this.checkBox.setMinimumHeight(27);
        }
    }

    /**
     * Does nothing when checkBox was not found; it is called from onItemClick and twice from
     * bindProfile.
     */
    public void prepareRecordingSection() {
        if (this.checkBox != null) {
            this.footerButton.invalidate();
            this.footerButton.onHoverChanged(true);
            this.calendarView.setActivated(false);
        }
    }

    /**
     * Needs the views from onCreate and this.profile to be set, so it runs last in onCreate. Each
     * input gets its current value, its option list where one applies, and the server parameter
     * name it is saved under, and is then appended to editFields.
     */
    private void bindProfile() {
        this.introductionText.setText(this.profile.Description);
        prepareNicknameSection();
        // A non-blank recording shows the icon in place of the record button; uploadRecording
        // makes the same switch after a successful upload.
        if (!AppUtils.isBlank(this.profile.Recording)) {
            this.recordingButton.setVisibility(View.INVISIBLE);
            this.recordingIcon.setVisibility(View.VISIBLE);
        } else {
            this.recordingButton.setVisibility(View.VISIBLE);
            this.recordingIcon.setVisibility(View.INVISIBLE);
        }
        ServerParamEditText nicknameInput = (ServerParamEditText) findViewByResId(R.id.f_include_intercept_input_nickname);
        // Each setter returns the input, so the server parameter name is chained on. That name is
        // the literal with every occurrence of a string resource removed.
        nicknameInput.setHintText(this.profile.Name).setServerParamName("napart,ame".replace(AppUtils.getString2(R.string.uupypvffxykk), ""));
        this.editFields.add(nicknameInput);
        DatePickerEditText birthdayInput = (DatePickerEditText) findViewByResId(R.id.f_include_intercept_input_birthday);
        birthdayInput.setupDatePicker(getString(R.string.aaldjetsrali), this.profile.Birthday).setServerParamName("birthpoints,day".replace(AppUtils.getString2(R.string.vdsoamhbudwn), ""));
        this.editFields.add(birthdayInput);
        PickerEditText usuallyLocation = (PickerEditText) findViewByResId(R.id.f_include_intercept_input_often_local);
        prepareNicknameSection();
        usuallyLocation.setOptions(getString(R.string.aaldjetsrali), this.profile.Area, ProfileOptions.getCountryOptions()).setServerParamName("provincisland'se".replace(AppUtils.getString2(R.string.lenbvphlyawn), ""));
        this.editFields.add(usuallyLocation);
        prepareRecordingSection();
        PickerEditText heightSelect = (PickerEditText) findViewByResId(R.id.f_include_intercept_select_height);
        prepareBirthdaySection();
        lonely.strangersdate.cecommon.thirdparty.swipestack.animation.SwipeStackHelper.refreshSeed();
        // The cast to MemberInfo must hold at run time, or this line throws ClassCastException.
        // The height is shown as formatHeight gives it, with the unit label as suffix.
        heightSelect.setOptionsWithSuffix(getString(R.string.aaldjetsrali), ProfileOptions.formatHeight((MemberInfo) this.profile), ProfileOptions.getHeightOptions(), ProfileOptions.getHeightUnitLabel()).setServerParamName(ProfileOptions.getHeightLabel());
        this.editFields.add(heightSelect);
        PickerEditText incomeSelect = (PickerEditText) findViewByResId(R.id.f_include_intercept_select_income);
        // Income, education, work and constellation share one pattern: the same prompt string, the
        // profile's value, a fixed option list from ProfileOptions, and a parameter name.
        incomeSelect.setOptions(getString(R.string.aaldjetsrali), this.profile.Income, ProfileOptions.getIncomeOptions()).setServerParamName("incomOscare".replace(AppUtils.getString2(R.string.dfmpzxeqoxqw), ""));
        this.editFields.add(incomeSelect);
        prepareIntroSection();
        PickerEditText educationSelect = (PickerEditText) findViewByResId(R.id.f_include_intercept_select_education);
        educationSelect.setOptions(getString(R.string.aaldjetsrali), this.profile.Education, ProfileOptions.getEducationOptions()).setServerParamName("educaStartingtion".replace(AppUtils.getString2(R.string.dcqyxzupytcj), ""));
        this.editFields.add(educationSelect);
        PickerEditText occupationSelect = (PickerEditText) findViewByResId(R.id.f_include_intercept_select_work);
        prepareBirthdaySection();
        occupationSelect.setOptions(getString(R.string.aaldjetsrali), this.profile.Work, ProfileOptions.getWorkOptions()).setServerParamName("workbaseband".replace(AppUtils.getString2(R.string.xxtgqzohrwdb), ""));
        this.editFields.add(occupationSelect);
        prepareIntroSection();
        PickerEditText constellationSelect = (PickerEditText) findViewByResId(R.id.f_include_intercept_select_constellation);
        constellationSelect.setOptions(getString(R.string.aaldjetsrali), this.profile.Constellation, ProfileOptions.getConstellationOptions()).setServerParamName("constellatiotribesn".replace(AppUtils.getString2(R.string.jlpdniwpushp), ""));
        this.editFields.add(constellationSelect);
        prepareRecordingSection();
        PickerEditText bodyTypeSelect = (PickerEditText) findViewByResId(R.id.f_include_intercept_select_body_type);
        // Body type follows the height pattern: a formatted weight value plus a unit suffix, with
        // the parameter name taken from ProfileOptions.
        bodyTypeSelect.setOptionsWithSuffix(getString(R.string.aaldjetsrali), ProfileOptions.formatWeight(this.profile), ProfileOptions.getBodyTypeOptions(), ProfileOptions.getUnitSuffix()).setServerParamName(ProfileOptions.getBodyLabel());
        this.editFields.add(bodyTypeSelect);
        prepareNicknameSection();
        // Arrays.asList gives a fixed-size list backed by profile.Labels. A null array becomes an
        // empty list, which showLabels leaves unshown.
        this.labels = this.profile.Labels != null ? Arrays.asList(this.profile.Labels) : new ArrayList<String>();
        showLabels(this.labels);
        prepareNicknameSection();
    }

    private void saveProfile() {
        // setProfileFields reports through its return value. When it returns false only a debug
        // line is logged and the screen stays open.
        if (!UserApi.setProfileFields(this.editFields, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile content) {
                UserCache.getInstance().setProfile(content);
                // The screen closes only after the server confirms; a failure keeps it open with
                // no message.
                EditProfileActivity.this.finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, this)) {
            Log.d(TAG, "profile neKingdom:ot changed, skip save!".replace(AppUtils.getString2(R.string.xphjolrvqsbq), ""));
        }
    }

    private void uploadRecording(String recordingPath) {
        // Uploads the file as a Recording cloud object. The callback receives the updated profile,
        // which is cached before the UI switches to the recording icon.
        CloudUploader.upload(recordingPath, CoreEnums.CloudObjectType.Recording, new ApiCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
                UserCache.getInstance().setProfile(profile);
                // The visibility switch is posted to the main thread, where view changes must run.
                EditProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EditProfileActivity.this.recordingButton.setVisibility(View.INVISIBLE);
                        EditProfileActivity.this.recordingIcon.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                EditProfileActivity.this.showToast(R.string.zwqdosbpgyvo);
            }
        }, this);
        // Runs as soon as the upload has been started, not when it finishes, because upload
        // reports its result only through the callback.
        BodyShowApi.rotateShowKey();
    }
}
