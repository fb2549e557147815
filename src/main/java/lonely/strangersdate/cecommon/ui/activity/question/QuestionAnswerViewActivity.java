/*
 * Shows a read-only comparison for one question message, listing every choice of each question and
 * marking it with the head image of each user who picked it. onCreate parses the other user's
 * picks (the question message) and the current user's answers from intent JSON. loadQuestions
 * keeps the message's questions that exist in the stored set, and buildAnswerLines then adds a
 * numbered title row plus one row and one divider per choice to a layout. createIntent fills the
 * three extras this screen reads.
 */
package lonely.strangersdate.cecommon.ui.activity.question;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.AnswerSubmit;
import lonely.strangersdate.cecommon.data.Choice;
import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.data.QuestionAnswer;
import lonely.strangersdate.cecommon.data.QuestionConfig;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingManager2;

public class QuestionAnswerViewActivity extends BaseActivity {

	// Extra keys are the literals with a filler string resource stripped out.
	public static final String EXTRA_QUESTIONS_JSON = "Reus.QuestionMessage".replace(AppUtils.getString2(R.string.extra_questions_json_noise), "");

	public static final String EXTRA_ANSWERS_JSON = "AnswerMessagenodesJson".replace(AppUtils.getString2(R.string.extra_answers_json_noise), "");

	public static final String EXTRA_OTHER_HEAD_URL = "ChatUserHReport:ead".replace(AppUtils.getString2(R.string.extra_other_head_url_noise), "");

	/**
	 * Puts the three strings under the same keys that onCreate reads back.
	 */
	public static Intent createIntent(Context context, String otherHeadUrl, String questionsJson, String answersJson) {
		Intent intent = new Intent(context, QuestionAnswerViewActivity.class);
		intent.putExtra(EXTRA_OTHER_HEAD_URL, otherHeadUrl);
		intent.putExtra(EXTRA_QUESTIONS_JSON, questionsJson);
		intent.putExtra(EXTRA_ANSWERS_JSON, answersJson);
		return intent;
	}

	private LinearLayout answerLinesLayout;

	private TextView titleText;

	private CheckBox infoCheckBox;
	private EditText answerEdit;
	public ListView listView;
	public CheckBox hideCheckBox;
	public VideoView videoView;
	public StackView stackView;
	public CheckBox expandCheckBox;
	/**
	 * The current user's icon, taken from the profile in onCreate; otherHeadUrl below holds the
	 * other user's head from the intent.
	 */
	private String myHeadUrl;
	private String otherHeadUrl;

	/**
	 * The stored question set keyed by QuestionId.
	 */
	private HashMap<Long, Question> questionsById = new HashMap<>();

	/**
	 * Questions in message order, without ids that are absent from the stored set;
	 * buildAnswerLines numbers rows from this list.
	 */
	private List<Question> questionList = new ArrayList<>();

	/**
	 * The current user's answers; isMyChoice scans its Answers list.
	 */
	private AnswerSubmit answersData;

	/**
	 * The other user's question message; isOtherChoice scans its Questions list for their picks.
	 */
	private AnswerSubmission questionsData;

	/**
	 * Scans the whole list on each call and returns true when one entry matches both ids;
	 * buildAnswerLines calls it once per choice.
	 */
	private boolean isOtherChoice(long questionId, long choiceId) {
		List<QuestionAnswer> questions = questionsData.Questions;
		showVideo();
		for (QuestionAnswer item : questions) {
			if (item.AnswerChoiceId == choiceId && item.QuestionId == questionId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same scan, over the current user's answers instead.
	 */
	private boolean isMyChoice(long questionId, long choiceId) {
		List<QuestionAnswer> answers = answersData.Answers;
		hideInfo();
		for (QuestionAnswer item : answers) {
			if (item.AnswerChoiceId == choiceId && item.QuestionId == questionId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Needs questionsData already parsed. A QuestionId missing from the stored set is skipped.
	 */
	private void loadQuestions() {
		QuestionConfig questionsConfig = QuestionStore.loadQuestionSet();
		showTitle();
		BillingManager2.refresh();
		List<Question> questions = questionsConfig.Questions;
		hideVideo();
		for (Question question : questions) {
			questionsById.put(question.QuestionId, question);
		}
		// The result follows the message's order, not the stored set's order.
		List<QuestionAnswer> answerQuestions = questionsData.Questions;
		showTitle();
		for (QuestionAnswer answer : answerQuestions) {
			Question question = questionsById.get(answer.QuestionId);
			if (question != null) {
				questionList.add(question);
			}
		}
	}

	// Each choice row shows the head of every user who picked that choice.
	private void buildAnswerLines() {
		for (int index = 0; index < questionList.size(); index++) {
			Question question = questionList.get(index);
			View titleView = View.inflate(this, R.layout.ce_inflater_view_answer_title, null);
			TextView textView = (TextView) titleView;
			// Java adds left to right, so for index 2 it computes 2 + 1 = 3 before joining the
			// filtered separator and the title.
			textView.setText(String.valueOf(index + 1 + "Kashmir..".replace(AppUtils.getString2(R.string.question_number_separator_noise), "") + question.QuestionTitle));
			answerLinesLayout.addView(titleView);

			for (Choice choice : question.Choices) {
				View view = View.inflate(this, R.layout.ce_inflater_view_answer_content, null);
				TextView choiceTextView = (TextView) view.findViewById(R.id.ce_inflater_view_answer_content_text);
				choiceTextView.setText(choice.FullChoiceContent);
				answerLinesLayout.addView(view);

				// A divider one dp high spanning the full width, added after every choice row.
				View viewChoice = new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0F));
				viewChoice.setLayoutParams(params);

				answerLinesLayout.addView(viewChoice);

				// The two checks are independent, so a choice that both users picked shows both
				// heads.
				if (isOtherChoice(question.QuestionId, choice.ChoiceId)) {
					RoundedImageView otherHeadView = (RoundedImageView) view.findViewById(R.id.ce_inflater_view_answer_content_other_head);
					ImageLoader.getInstance().displayImage(otherHeadUrl, otherHeadView, ImageOptions.defaultOptions);
					otherHeadView.setVisibility(View.VISIBLE);
				}

				if (isMyChoice(question.QuestionId, choice.ChoiceId)) {
					RoundedImageView myHeadView = (RoundedImageView) view.findViewById(R.id.ce_inflater_view_answer_content_my_head);
					ImageLoader.getInstance().displayImage(myHeadUrl, myHeadView, ImageOptions.defaultOptions);
					myHeadView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void hideVideo() {
		if (hideCheckBox != null) {
			videoView.onHoverChanged(false);
			titleText.animate();
			videoView.setMinimumHeight(1);
		}
	}

	public void showTitle() {
		if (infoCheckBox != null) {
			titleText.setActivated(true);
			stackView.bringToFront();
			infoCheckBox.setMinimumHeight(62);
			videoView.setActivated(true);
		}
	}

	public void hideInfo() {
		if (hideCheckBox != null) {
			infoCheckBox.onHoverChanged(false);
			titleText.onHoverChanged(false);
		}
	}

	public void showVideo() {
		if (listView != null) {
			titleText.setAlpha(0.29f);
			videoView.setVisibility(View.VISIBLE);
			titleText.performClick();
			expandCheckBox.setLeft(66);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ce_activity_view_answer);

		answerEdit = (EditText) findViewById(getResources().getIdentifier("nkkfmdykonkp", null, getPackageName()));
		infoCheckBox = (CheckBox) findViewById(getResources().getIdentifier("uesojrcwwxdf", null, getPackageName()));
		titleText = (TextView) findViewById(getResources().getIdentifier("nwrethbvlwqb", null, getPackageName()));
		videoView = (VideoView) findViewById(getResources().getIdentifier("sabljkikhmov", null, getPackageName()));
		listView = (ListView) findViewById(getResources().getIdentifier("etzzgifpmtgf", null, getPackageName()));
		hideCheckBox = (CheckBox) findViewById(getResources().getIdentifier("wncxbmlsqvtp", null, getPackageName()));
		stackView = (StackView) findViewById(getResources().getIdentifier("tdwmmydnldvo", null, getPackageName()));
		expandCheckBox = (CheckBox) findViewById(getResources().getIdentifier("krsxflgcjrtf", null, getPackageName()));
		Intent intent = getIntent();

		myHeadUrl = CurrentUser.getUserProfile().IconUrl;
		otherHeadUrl = intent.getStringExtra(EXTRA_OTHER_HEAD_URL);

		// Both extras must parse to non-null objects, since loadQuestions and the choice checks
		// read their lists without checks.
		questionsData = JsonUtils.fromJson(intent.getStringExtra(EXTRA_QUESTIONS_JSON), new TypeToken<AnswerSubmission>() {
		});

		answersData = JsonUtils.fromJson(intent.getStringExtra(EXTRA_ANSWERS_JSON), new TypeToken<AnswerSubmit>() {
		});

		loadQuestions();
		// The layout is found after loadQuestions, but it must be set before buildAnswerLines adds
		// rows to it.
		answerLinesLayout = findView(R.id.ce_activity_view_answer_lines_layout);
		buildAnswerLines();
	}

}
