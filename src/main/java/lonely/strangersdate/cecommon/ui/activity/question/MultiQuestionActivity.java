/*
 * Lets the user pick answers to profile questions, grouped by category, and save them to the
 * profile. The question set comes from QuestionStore, or from MessageApi when nothing is cached.
 * Its categories fill a grid, and tapping one loads that category's questions into an expandable
 * list whose children are the choices. Picks are kept in selectedChoices, which is shared by the
 * click handler, both adapters and submitAnswers. submitAnswers sends the picks to the server as
 * JSON when the title bar's right area is tapped. A separate line opens text input for diamond VIP
 * users or the VIP offer for others, and the returned text is saved to the profile in
 * onActivityResult.
 */
package lonely.strangersdate.cecommon.ui.activity.question;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.ExpandableGridView;
import lonely.strangersdate.cecommon.customview.ExpandableHeightListView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.Category;
import lonely.strangersdate.cecommon.data.Choice;
import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.data.QuestionAnswer;
import lonely.strangersdate.cecommon.data.QuestionConfig;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BillingApi;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.profile.TextInputActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DebugLogger;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.cecommon.utils.VipUtils;

public class MultiQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

    private static final String TAG = MultiQuestionActivity.class.getSimpleName();

    private ExpandableGridView categoryGrid;
    private ExpandableHeightListView choiceList;
    private TextView choiceHintView;
    private TextView selectedCountView;
    private TextView lyTextView;

    private CategoryAdapter categoryAdapter;
    private ChoiceAdapter choiceAdapter;
    private TextView titleView;

    private QuestionConfig questionConfig;
    /**
     * Maps QuestionId to the chosen ChoiceId, so each question holds at most one answer.
     * recordChoice caps it at 10 entries. It is seeded from the saved profile and read by
     * getChildView, getGroupView, updateSelectedCount and submitAnswers.
     */
    private HashMap<Long, Long> selectedChoices = new HashMap<>();
    public Button backButton;
    public VideoView videoView;
    public VideoView secondVideoView;
    public GridView optionGrid;
    public TextView infoText;
    public Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zpbvqhgnroqt);

        // These views are resolved by name at runtime. Each helper below first checks one of them
        // for null before touching the others.
        backButton = (Button) this.findViewById(getResources().getIdentifier("ooheshqiyomj", null, getPackageName()));
        videoView = (VideoView) this.findViewById(getResources().getIdentifier("jdnbslwogzwj", null, getPackageName()));
        titleView = (TextView) this.findViewById(getResources().getIdentifier("oxounkwozara", null, getPackageName()));
        secondVideoView = (VideoView) this.findViewById(getResources().getIdentifier("iqixqeoydime", null, getPackageName()));
        optionGrid = (GridView) this.findViewById(getResources().getIdentifier("ffyxahxcrobn", null, getPackageName()));
        infoText = (TextView) this.findViewById(getResources().getIdentifier("zyxztkgcpznz", null, getPackageName()));
        actionButton = (Button) this.findViewById(getResources().getIdentifier("vpwubnbsbkao", null, getPackageName()));

        categoryGrid = findView(R.id.c_activity_setting_multi_question_categories);
        choiceList = findView(R.id.c_activity_setting_multi_question_list);
        choiceHintView = findView(R.id.c_activity_setting_multi_question_my_choice_hint_view);
        selectedCountView = findView(R.id.c_activity_setting_multi_question_selected_choice_count);
        lyTextView = findView(R.id.c_activity_setting_multi_question_ly_text);

        TitleBarView titleBar = findView(R.id.c_activity_setting_multi_question_title_bar);
        titleBar.onBarShown();
        // The right area of the title bar acts as the save button.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });

        categoryGrid.setOnItemClickListener(this);

        categoryAdapter = new CategoryAdapter(this);
        choiceAdapter = new ChoiceAdapter(this);

        choiceList.setAdapter(choiceAdapter);
        choiceList.setOnChildClickListener(this);

        // Request code 10 is the one onActivityResult matches to receive the entered text. Non-VIP
        // users are sent to the VIP screen instead, with no result expected.
        findView(R.id.c_activity_setting_multi_question_ly_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentUser.isDiamondVip()) {
                    Intent intent = new Intent(MultiQuestionActivity.this, TextInputActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    Intent intent = LonelyApplication.getInstance().getIntentFactory()
                            .createVipIntent(MultiQuestionActivity.this, VipUtils.getDiamondVipLevels());
                    startActivity(intent);
                }
            }
        });

        // The question set is loaded first to fill the category grid. loadSavedQuestions then
        // fills the choice list with the already answered questions, and that list stays until a
        // category is tapped.
        loadQuestionConfig();
        loadSavedQuestions();

        // Runs last, after the listeners are attached, so an override can adjust a title bar that
        // is already configured.
        setupTitleBar(titleBar);
    }

    /**
     * Empty hook for subclasses; the base screen adds nothing to the title bar.
     */
    protected void setupTitleBar(TitleBarView titleBar) {
    }

    public void resetVideoLayout() {
        if (secondVideoView != null) {
            actionButton.onHoverChanged(false);
            videoView.onHoverChanged(false);
            videoView.setMinimumHeight(97);
        }
    }

    public void fadeTitle() {
        if (titleView != null) {
            infoText.setAlpha(0.94f);
        }
    }

    public void hideBackButton() {
        if (videoView != null) {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showOptionGrid() {
        if (actionButton != null) {
            videoView.onHoverChanged(false);
            optionGrid.setVisibility(View.VISIBLE);
        }
    }

    public void highlightButtons() {
        if (backButton != null) {
            actionButton.onHoverChanged(true);
            infoText.onHoverChanged(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resetVideoLayout();
        BillingApi.logCounters();

        // Only a successful return from the request-10 text input is handled. Blank input is
        // replaced by a default string resource before it is saved.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(TextInputActivity.EXTRA_INPUT_TEXT);
                if (AppUtils.isBlank(content)) {
                    content = getString(R.string.wqypyazocsng);
                }

                // A failure shows a toast, and the label is updated only once the server stored
                // the text.
                final String savedContent = content;
                UserApi.setProfileField("question_to.content".replace(AppUtils.getString2(R.string.fubsypzjjvsy), ""), content, new ApiCallback<UserProfile>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception exception) {
                        showToast(R.string.mflgkqhlkhfv);
                    }

                    @Override
                    public void onSuccess(UserProfile value) {
                        UserCache.getInstance().setProfile(value);
                        // The label is updated through runOnUiThread because the callback is not
                        // assumed to run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lyTextView.setText(savedContent);
                            }
                        });
                    }
                }, this);
            }
        }
    }

    /**
     * pos indexes the adapter's filtered list, with zero-id categories removed, so it lines up
     * with the grid cells rather than with config.Categories.
     */
    private List<Question> questionsForCategory(int pos) {
        Category category = categoryAdapter.getCategory(pos);
        hideBackButton();
        return questionConfig.getQuestionsByCategoryId(category);
    }

    /**
     * The size check applies only to a new question. With 10 answers held, switching one of them
     * to another choice replaces it.
     */
    private void recordChoice(Question question, Choice choice) {
        // at most 10 answers are kept
        if (selectedChoices.size() < 10 || selectedChoices.containsKey(question.QuestionId)) {
            // With 9 answers held, a new question is added and the count becomes 10. With 10 held,
            // a new question leaves the map unchanged and gives no feedback.
            selectedChoices.put(question.QuestionId, choice.ChoiceId);
        }
    }

    /**
     * setCategories appends to the adapter's list rather than replacing it. Each path here calls
     * this once per screen.
     */
    private void showCategories(QuestionConfig config) {
        categoryAdapter.setCategories(config.Categories);
        resetVideoLayout();
        categoryGrid.setAdapter(categoryAdapter);
        resetOptionGrid();
    }

    /**
     * profile.Questions holds a JSON list of QuestionAnswer. Each entry is turned back into a full
     * Question through QuestionStore so the list can show its title and choices.
     */
    private void loadSavedQuestions() {
        UserProfile profile = CurrentUser.getUserProfile();
        resetOptionGrid();
        if (!AppUtils.isBlank(profile.Questions)) {
            List<QuestionAnswer> answers = JsonUtils.fromJson(profile.Questions, new TypeToken<List<QuestionAnswer>>() {
            });

            List<Question> questions = new ArrayList<>();
            for (QuestionAnswer qa : answers) {
                Question question = QuestionStore.getQuestion(qa.QuestionId);
                questions.add(question);
                // The stored value is the ChoiceId of the matching choice. A question listed twice
                // keeps its last answer.
                selectedChoices.put(question.QuestionId, question.getQuestionChoice(qa.AnswerChoiceId).ChoiceId);
            }

            choiceAdapter.setQuestions(questions);
            showSelectedState();
            updateSelectedCount();
        }

        if (!AppUtils.isBlank(profile.QuestionContent)) {
            lyTextView.setText(profile.QuestionContent);
        }
    }

    /**
     * Fetch failures are ignored. questionConfig then stays null and the grid stays empty, so
     * there is no category to tap.
     */
    private void loadQuestionConfig() {
        questionConfig = QuestionStore.loadQuestionSet();
        hideBackButton();
        if (questionConfig == null) {
            // Loading the library with argument 0 happens only when no question set is stored
            // locally.
            MessageApi.updateQuestionLibrary(0, new ApiCallback<QuestionConfig>() {
                @Override
                public void onFailure(Request request, Response response, Exception pException) {
                }

                @Override
                public void onSuccess(final QuestionConfig config) {
                    questionConfig = config;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is filled on the main thread, after questionConfig has
                            // already been set in the callback.
                            showCategories(config);
                        }
                    });
                }
            }, this);
        } else {
            showCategories(questionConfig);
        }
    }

    /**
     * An empty selection closes the screen without a server call or a result. Otherwise every map
     * entry becomes one QuestionAnswer, in the HashMap's iteration order, and the list is sent as
     * JSON. On success the cached profile is replaced and RESULT_OK is returned. On failure a
     * toast is shown and the screen stays open.
     */
    private void submitAnswers() {
        if (selectedChoices.isEmpty()) {
            finish();
        } else {
            List<QuestionAnswer> answers = new ArrayList<>();
            for (Map.Entry<Long, Long> choice : selectedChoices.entrySet()) {
                long questionId = choice.getKey();
                long choiceId = choice.getValue();
                answers.add(new QuestionAnswer(questionId, choiceId));
            }

            UserApi.setProfileWithLimit("qchiliuestions".replace(AppUtils.getString2(R.string.lvmtyvlzicgb), ""), JsonUtils.toJson(answers),
                    new ApiCallback<UserProfile>() {
                        @Override
                        public void onFailure(Request request, Response response, Exception pException) {
                            showToast(R.string.mflgkqhlkhfv);
                        }

                        @Override
                        public void onSuccess(UserProfile value) {
                            UserCache.getInstance().setProfile(value);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, this);
        }
    }

    /**
     * Replaces the choice list with the tapped category's questions, then redraws the grid
     * backgrounds. The tapped cell gets the highlight color and every other cell gets the default
     * drawable.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showSelectedState();
        showOptionGrid();
        choiceAdapter.setQuestions(questionsForCategory(position));
        highlightButtons();

        for (int i = 0; i < parent.getCount(); i++) {
            if (position == i) {
                view.setBackgroundColor(getResources().getColor(R.color.roekapetnwqf));
            } else {
                parent.getChildAt(i).setBackgroundResource(R.drawable.kepwdygnnflg);
            }
        }
        // Clears the list's checked state for each group index; the tick icons come from
        // selectedChoices instead.
        for (int i = 0; i < choiceAdapter.getGroupCount(); i++) {
            choiceList.setItemChecked(i, false);
        }
    }

    /**
     * Swaps the hint for the count view. Visibility is changed only when it differs from the
     * target.
     */
    private void showSelectedState() {
        if (choiceHintView.getVisibility() != View.GONE) {
            choiceHintView.setVisibility(View.GONE);
        }
        if (selectedCountView.getVisibility() != View.VISIBLE) {
            selectedCountView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSelectedCount() {
        // The format receives selectedChoices.size() as its only argument, for example 3 when
        // three questions are answered, and its output is appended to the label.
        String text = getString(R.string.hfleeltnhdiz) + String.format(" (%downward,s/10)".replace(AppUtils.getString2(R.string.hpiirtbznmda), ""), selectedChoices.size());

        fadeTitle();
        DebugLogger.refreshNoiseC();

        selectedCountView.setText(text);
        moveInfoText();
        UiUtils.tickState();
    }

    /**
     * Tapping the choice already recorded for a question removes that answer. Tapping another
     * choice of an answered question replaces it, which recordChoice allows even at 10. Tapping a
     * choice of an unanswered question adds it only while fewer than 10 are held. Returning false
     * leaves the list's own click handling in place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Question question = choiceAdapter.getQuestion(groupPosition);
        highlightButtons();
        Choice choice = choiceAdapter.getChoice(groupPosition, childPosition);
        if (selectedChoices.containsKey(question.QuestionId)) {
            long selectedChoice = selectedChoices.get(question.QuestionId);
            if (choice.ChoiceId == selectedChoice) {
                selectedChoices.remove(question.QuestionId);
            } else {
                recordChoice(question, choice);
            }
        } else {
            recordChoice(question, choice);
        }
        choiceAdapter.notifyDataSetChanged();
        updateSelectedCount();

        return false;
    }

    /**
     * Feeds the category grid with an icon and a name per category.
     */
    public class CategoryAdapter extends BaseAdapter {

        private Context context;
        private List<Category> categories;

        public CategoryAdapter(Context context) {
            this.context = context;
            this.categories = new ArrayList<>();
        }

        public Category getCategory(int pos) {
            return categories.get(pos);
        }

        public void setCategories(List<Category> categories) {
            for (Category category : categories) {
                // Categories with id 0 are left out of the grid, so positions here can differ from
                // config.Categories.
                if (category.CategoryId != 0L) {
                    this.categories.add(category);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            return getCategory(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled cells are reused and only the missing ones are inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.yeswbxqfvnkb, null);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.c_inflater_question_category_item_icon);
            TextView text = (TextView) convertView.findViewById(R.id.c_inflater_question_category_item_text);

            Category category = getCategory(i);

            ImageLoader.getInstance().displayImage(category.CategoryIcon, icon, ImageOptions.plainOptions);

            text.setText(category.CategoryName);

            return convertView;
        }
    }

    /**
     * Groups are questions and children are their choices. questions stays null until setQuestions
     * is called, and getGroupCount reports 0 in that case, so the list can be attached before any
     * data arrives.
     */
    public class ChoiceAdapter extends BaseExpandableListAdapter {

        private List<Question> questions;
        private Context context;

        public ChoiceAdapter(Context context) {
            this.context = context;
        }

        public Question getQuestion(int groupPosition) {
            return questions.get(groupPosition);
        }

        public Choice getChoice(int groupPosition, int childPosition) {
            return questions.get(groupPosition).Choices.get(childPosition);
        }

        public void setQuestions(List<Question> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChoice(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, reported as stable through hasStableIds.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zpgyvcfwkmjl, null);
            }

            TextView title = (TextView) convertView.findViewById(R.id.c_inflater_question_choice_child_title_view);
            ImageView rightIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_child_right_icon);

            title.setText(getChoice(groupPosition, childPosition).ShortChoiceContent);

            long questionId = getQuestion(groupPosition).QuestionId;
            long choiceId = getChoice(groupPosition, childPosition).ChoiceId;

            // The right icon is visible only on the choice recorded for this question; every other
            // child shows it as INVISIBLE.
            if (selectedChoices.containsKey(questionId)) {
                long selectedChoiceId = selectedChoices.get(questionId);
                if (selectedChoiceId == choiceId) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                rightIcon.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(rightIcon);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return questions.get(groupPosition).Choices.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getQuestion(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return (questions == null) ? 0 : questions.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.iwcwtsfgrlko, null);
            }

            TextView title = (TextView) convertView.findViewById(R.id.c_inflater_question_choice_group_title_view);
            ImageView leftIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_group_left_icon);
            ImageView rightIcon = (ImageView) convertView.findViewById(R.id.c_inflater_question_choice_group_right_icon);

            title.setText(getQuestion(groupPosition).QuestionTitle);

            convertView.setTag(leftIcon);
            // The left icon shows whether the question has a recorded answer, so it changes after
            // each notifyDataSetChanged in onChildClick.
            if (selectedChoices.containsKey(getQuestion(groupPosition).QuestionId)) {
                leftIcon.setImageResource(R.drawable.mggcxtbobwnt);
            } else {
                leftIcon.setImageResource(R.drawable.amyfssszisfw);
            }

            // The right icon follows the group's expanded state.
            if (isExpanded) {
                rightIcon.setImageResource(R.drawable.vvxozqptgbyt);

            } else {
                rightIcon.setImageResource(R.drawable.xurrxubumpto);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Acts only when videoView was found. It moves infoText's left edge to 31 pixels and redraws
     * videoView.
     */
    public void moveInfoText() {
        if (videoView != null) {
            infoText.setLeft(31);
            videoView.invalidate();
        }
    }

    /**
     * Acts only when actionButton was found. It long-clicks optionGrid and infoText, makes
     * actionButton not long-clickable, and sets infoText's background color to the int value 92.
     */
    public void resetOptionGrid() {
        if (actionButton != null) {
            optionGrid.performLongClick();
            actionButton.setLongClickable(false);
            infoText.setBackgroundColor(92);
            infoText.performLongClick();
        }
    }
}
