/*
 * Lets the user pick labels from two tag groups, character labels and gender-based body-type
 * labels, and saves the picks to the server. Each group's selection listener sets the other
 * group's max select count to six minus its own selection size, so both groups share one limit of
 * six. Labels already on the current profile are turned into positions and preselected at start.
 * Tapping the title bar's right area turns the selected positions back into label strings and
 * saves them, or closes at once when nothing is selected.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.customview.flowlayout.FlowLayout;
import lonely.strangersdate.cecommon.customview.flowlayout.TagAdapter;
import lonely.strangersdate.cecommon.customview.flowlayout.TagFlowLayout;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.Pair;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.UiUtils;

public class LabelSelectActivity extends ToolbarBaseActivity implements View.OnClickListener,
        TagFlowLayout.OnTagClickListener {

    private static final String TAG = "Labmen,elSelectActivity"
            .replace(AppUtils.getString2(R.string.labelSelectTagStrip), "");

    private TagFlowLayout characterTags;
    private TagFlowLayout bodyTypeTags;
    /**
     * Tag texts by position; the positions reported by each TagFlowLayout index into the matching
     * list.
     */
    private List<String> characterLabels;
    private List<String> bodyTypeLabels;
    private TextView tipView;

    /**
     * Character labels come first, then body-type labels; within each group the order is the
     * iteration order of getSelectedList.
     */
    private List<String> getSelectedLabels() {
        List<String> result = new ArrayList<>();

        List<Integer> characterIntegers = new ArrayList<>(characterTags.getSelectedList());
        List<Integer> bodyTypeIntegers = new ArrayList<>(bodyTypeTags.getSelectedList());

        for (Integer i : characterIntegers) {
            result.add(characterLabels.get(i));
        }

        for (Integer i : bodyTypeIntegers) {
            result.add(bodyTypeLabels.get(i));
        }
        return result;
    }


    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tip shows once six labels in total are selected: with 4 character and 2 body-type
        // picks the sum is 6. INVISIBLE rather than GONE keeps the tip's space in the layout.
        if (characterTags.getSelectedList().size() + bodyTypeTags.getSelectedList().size() >= 6) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.labelSelectLayout;
    }

    @Override
    protected void initViews() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);

        characterTags = (TagFlowLayout) findViewById(R.id.labels_character_layout);
        bodyTypeTags = (TagFlowLayout) findViewById(R.id.labels_body_type_layout);
        tipView = (TextView) findViewById(R.id.label_select_act_max_select_tip_view);

        titleBarView.getRightAreaView().setOnClickListener(this);

        // Only the keys of the option pairs become tag texts, so those keys are also what gets
        // saved and matched against the profile.
        characterLabels = Pair.keys(ProfileOptions.getLabelOptions());
        bodyTypeLabels = Pair.keys(ProfileOptions.getLabelOptionsByGender());

        characterTags.setAdapter(new TagAdapter<String>(characterLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) View.inflate(LabelSelectActivity.this, R.layout.labelItemLayout, null);
                tv.setText(s);
                return tv;
            }
        });
        characterTags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A change in character picks caps body-type picks at what is left of six; with 4
                // character labels chosen, at most 2 body-type labels can be chosen.
                bodyTypeTags.setMaxSelectCount(6 - characterTags.getSelectedList().size());
            }
        });


        bodyTypeTags.setAdapter(new TagAdapter<String>(bodyTypeLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) View.inflate(LabelSelectActivity.this, R.layout.labelItemLayout, null);
                tv.setText(s);
                return tv;
            }
        });
        bodyTypeTags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                characterTags.setMaxSelectCount(6 - bodyTypeTags.getSelectedList().size());
            }
        });

        bodyTypeTags.setOnTagClickListener(this);
        characterTags.setOnTagClickListener(this);

        // When the profile has no labels, or Labels is null, nothing is preselected and neither
        // cap is set here.
        String[] selectedLabels = CurrentUser.getUserProfile().Labels;

        if (selectedLabels != null && selectedLabels.length > 0) {
            Set<Integer> selectedCharacterInts = new HashSet<>();
            Set<Integer> selectedBodyTypeInts = new HashSet<>();

            for (String s : selectedLabels) {
                // A label found in neither list is dropped, and one found in both goes only to the
                // character group because that check runs first; indexOf gives the first position
                // if a text repeats.
                if (characterLabels.contains(s)) {
                    selectedCharacterInts.add(characterLabels.indexOf(s));
                } else if (bodyTypeLabels.contains(s)) {
                    selectedBodyTypeInts.add(bodyTypeLabels.indexOf(s));
                }
            }

            characterTags.getAdapter().setSelectedList(selectedCharacterInts);
            bodyTypeTags.getAdapter().setSelectedList(selectedBodyTypeInts);

            // With the saved selection in place, each cap is worked out from the other group's
            // count: for 3 saved character labels and 1 body-type label, the character cap becomes
            // 5 and the body-type cap 3.
            characterTags.setMaxSelectCount(6 - bodyTypeTags.getSelectedList().size());
            bodyTypeTags.setMaxSelectCount(6 - characterTags.getSelectedList().size());
        }
    }

    @Override
    public void onClick(View view) {
        // An empty selection closes without any request, so the labels already saved on the server
        // are left unchanged rather than cleared.
        List<String> selectedLabels = getSelectedLabels();

        if (selectedLabels.isEmpty()) {
            finish();
        } else {
            UserApi.setProfileFieldList(selectedLabels, new ApiCallback<UserProfile>() {
                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    // The screen stays open with the selection kept, so the user can submit again.
                    UiUtils.showToastResource(LabelSelectActivity.this, R.string.zwqdosbpgyvo);
                }

                @Override
                public void onSuccess(UserProfile userProfile) {
                    // The cached profile is replaced with the one the server returns before the
                    // screen closes.
                    UserCache.getInstance().setProfile(userProfile);

                    finish();
                }
            }, this);
        }
    }

}
