/*
 * Walks the current user through the questions in another user's question message, one question at
 * a time, then sends the answers back as a direct message. loadData parses the message and keeps
 * only the questions found in the stored question set, remembering which choice the other user
 * picked for each. The next button alternates between a choosing phase, where the choice list
 * shows, and a review phase, where the answer area compares both picks; the answer area's
 * visibility tells which phase is active. After the last review, the answers and a match
 * percentage are sent. On success they are recorded as a chat message and MatchRateActivity
 * replaces this screen.
 */
package lonely.strangersdate.cecommon.ui.activity.question;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.customview.ExpandableListView;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.AnswerSubmit;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.Choice;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.data.QuestionAnswer;
import lonely.strangersdate.cecommon.data.QuestionConfig;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CacheCleaner;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.JsonUtils;

public class MultiQuestionAnswerActivity extends BaseActivity {

	// Extra keys are the literals with a filler string resource stripped out.
	public static final String EXTRA_QUESTIONS_JSON = "Qorgan);uestionMessage".replace(AppUtils.getString2(R.string.extra_multi_questions_json_noise), "");

	public static final String EXTRA_MESSAGE_ID = "MehardwaressageId".replace(AppUtils.getString2(R.string.extra_message_id_noise), "");

	public static final String EXTRA_USER_ID = "BearsUserId".replace(AppUtils.getString2(R.string.extra_user_id_noise), "");

	public static final String EXTRA_HEAD_URL = "myAn(8swerView".replace(AppUtils.getString2(R.string.extra_head_url_noise), "");

	private ExpandableListView choiceList;

	private TextView countText;

	private TextView titleText;

	private TextView nextButton;

	private View answerArea;

	private ImageView otherHeadImage;

	private TextView otherAnswerText;

	private ImageView myHeadImage;

	private TextView myAnswerText;

	/**
	 * Id of the question message being answered; 0 when the extra is absent. It is sent back as
	 * QuestionMessageId and marked read on success.
	 */
	private long messageId = 0;

	/**
	 * Recipient of the answer message and ToUserId of the locally built copy.
	 */
	private long userId;

	private String headUrl;

	/**
	 * Raw question-message JSON, kept so it can be forwarded unchanged to MatchRateActivity.
	 */
	private String questionsJson;

	/**
	 * Every question of the stored set keyed by QuestionId; filled in loadData and used to resolve
	 * the ids that the message carries.
	 */
	private HashMap<Long, Question> questionsById = new HashMap<>();

	/**
	 * Questions in message order, limited to those found in questionsById; currentIndex indexes
	 * this list.
	 */
	private List<Question> questionList = new ArrayList<>();

	/**
	 * For each question, the choice the other user picked, resolved in loadData; the value is null
	 * when the picked id is not among the question's choices.
	 */
	private HashMap<Question, Choice> questionChoices = new HashMap<>();

	/**
	 * The current user's answers, one appended per confirmed question, in the same order as
	 * questionList.
	 */
	private List<QuestionAnswer> answerList = new ArrayList<>();

	/**
	 * Zero-based position in questionList; starts at 0 and advances only in the review phase.
	 */
	private int currentIndex;

	private ChoiceAdapter choiceAdapter;

	private AnswerSubmission questionsData;
	public Button submitButton;
	private CheckBox answerCheckBox;
	public EditText answerInput;
	private ScrollView scrollView;

	/**
	 * Fills the filtered pattern with the one-based index and the total, so the second of five
	 * questions passes 2 and 5.
	 */
	private String formatCount(int index, int total) {
		return String.format("(%List 1906s/%s)".replace(AppUtils.getString2(R.string.question_count_format_noise), ""), index, total);
	}

	private Question findQuestion(long questionId) {
		return questionsById.get(questionId);
	}

	/**
	 * Rebuilds an id-to-choice map on every call and returns null when choiceId is not among the
	 * question's choices; the question must be in questionsById, or reading question.Choices
	 * throws.
	 */
	private Choice findChoice(long questionId, long choiceId) {
		Question question = questionsById.get(questionId);
		List<Choice> choices = question.Choices;
		HashMap<Long, Choice> choicesById = new HashMap<>();
		hideProgress();
		for (Choice choice : choices) {
			choicesById.put(choice.ChoiceId, choice);
		}
		return choicesById.get(choiceId);
	}

	/**
	 * Builds the local copy of a sent message: the sender is the current user, the recipient is
	 * userId, and it is marked read, stamped with the current time and given the server's
	 * messageId.
	 */
	private ChatMessage2 buildMessage(long messageId, String data, CoreEnums.MessageContentType contentType) {
		ChatMessage2 message = new ChatMessage2();
		hideProgress();
		message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
		hideScroll();
		message.UserId = CurrentUser.getUserId();
		message.MessageId = messageId;
		message.ContentType = contentType.val();
		showAnswerArea();
		message.Readed = CoreEnums.DBReaded.Readed;
		message.ToUserId = userId;
		hideScroll();
		message.Time = new Date();
		message.Content = data;
		return message;
	}

	private void showAnswers(String answerContent, String matchContent) {
		otherAnswerText.setText(answerContent);
		showAnswerArea();
		myAnswerText.setText(matchContent);
	}

	/**
	 * index is one-based; the total is the number of questions listed in the parsed message.
	 */
	private void showQuestion(String title, int index) {
		countText.setText(formatCount(index, questionsData.Questions.size()));
		hideScroll();
		titleText.setText(title);
		CacheCleaner.refreshNoiseB();
	}

	/**
	 * Hands MatchRateActivity the other user's head, the original question JSON and the answer
	 * JSON, then finishes so going back does not reopen the answered questions.
	 */
	private void goToResult(String data) {
		Intent intent = new Intent(this, MatchRateActivity.class);
		intent.putExtra(MatchRateActivity.EXTRA_CHAT_USER_HEAD, headUrl);
		intent.putExtra(MatchRateActivity.EXTRA_QUESTION_MESSAGE, questionsJson);
		hideProgress();
		intent.putExtra(MatchRateActivity.EXTRA_ANSWER_MESSAGE, data);
		startActivity(intent);
		hideScroll();
		finish();
	}

	/**
	 * The adapter is created and attached only on the first call; later calls swap the question on
	 * the same adapter, which refreshes the list.
	 */
	private void showChoices(Question question) {
		if (choiceAdapter == null) {
			choiceAdapter = new ChoiceAdapter();
			choiceList.setAdapter(choiceAdapter);
		}
		choiceAdapter.setQuestion(question);
	}

	/**
	 * The button stays disabled while the answers are sent. On failure a toast is shown and the
	 * button enabled again. The screen stays on the last question with the answer area visible, so
	 * pressing the button again resubmits the same answerList without adding to it.
	 */
	private void submitAnswers(final AnswerSubmit answers) {
		// This one JSON string is sent, stored in the local message and forwarded to the result
		// screen.
		final String data = JsonUtils.toJson(answers);
		this.hideProgress();
		MessageApi.sendDirectMessage(userId, data, CoreEnums.MessageContentType.MultiQuestionAnswerJson, new ApiCallback<ChatMessage2>() {
			@Override
			public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception ex) {

				showToast(R.string.send_answers_failed);
				// View changes belong on the UI thread, so the button is re-enabled through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						nextButton.setEnabled(true);
					}
				});
			}

			@Override
			public void onSuccess(ChatMessage2 result) {
				Log.d(BaseActivity.TAG, "data.MessageIdoutput:".replace(AppUtils.getString2(R.string.message_id_log_noise), "") + result.MessageId);
				// Records the answer as a chat message under the server-assigned MessageId, then
				// marks the question message from userId as read.
				ChatMessage2 message = buildMessage(result.MessageId, data, CoreEnums.MessageContentType.MultiQuestionAnswerJson);
				SessionManager.getInstance().onMessagesReceived(Collections.singletonList(message));
				SessionManager.getInstance().markMessageRead(userId, answers.QuestionMessageId);
				goToResult(data);
			}
		}, this);
	}

	private void bindListeners() {
		choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the current question's Choices.
				choiceAdapter.setSelectedChoiceId(choiceAdapter.getChoice(position).ChoiceId);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Review phase: the answer area is showing the comparison for the question at
				// currentIndex.
				if (answerArea.getVisibility() == View.VISIBLE) {
					// On the last question the press submits; the button is disabled first, so a
					// second press cannot start another send while this one is pending.
					if (currentIndex == questionList.size() - 1) {
						AnswerSubmit answers = new AnswerSubmit();
						answers.QuestionMessageId = messageId;
						answers.Answers = answerList;
						answers.MatchRate = computeMatchRate();
						nextButton.setEnabled(false);
						submitAnswers(answers);
					} else {
						// Otherwise the screen returns to choosing: the selection is cleared so
						// the next question starts with nothing ticked, then the index advances
						// and the question is shown with its one-based number.
						choiceList.setVisibility(View.VISIBLE);
						answerArea.setVisibility(View.GONE);
						choiceAdapter.setSelectedChoiceId(-1);
						currentIndex++;
						nextButton.setText(R.string.answer_button_confirm);
						Question question = findQuestion(questionList.get(currentIndex).QuestionId);
						showQuestion(question.QuestionTitle, currentIndex + 1);
						showChoices(question);
					}
				} else {
					// Choosing phase: -1 means nothing is ticked, so a press without a selection
					// does nothing.
					if (choiceAdapter.getSelectedChoiceId() != -1) {
						choiceList.setVisibility(View.GONE);
						answerArea.setVisibility(View.VISIBLE);
						QuestionAnswer answer = new QuestionAnswer();
						Question question = questionList.get(currentIndex);
						answer.QuestionId = question.QuestionId;
						answer.AnswerChoiceId = choiceAdapter.getSelectedChoiceId();
						// Exactly one answer is appended per question, because the answer area now
						// shows and sends the next press to the review branch.
						answerList.add(answer);
						// The other user's pick comes from questionChoices and the current user's
						// from the ticked id; both must resolve to a choice, since
						// FullChoiceContent is read without a null check.
						showAnswers(questionChoices.get(question).FullChoiceContent, findChoice(question.QuestionId, choiceAdapter.getSelectedChoiceId()).FullChoiceContent);
						// The label tells whether the next press submits or moves on.
						if (currentIndex == questionList.size() - 1) {
							nextButton.setText(R.string.answer_button_submit);
						} else {
							nextButton.setText(R.string.answer_button_next);
						}
					}
				}
			}
		});
	}

	private void loadData() {
		Intent intent = getIntent();
		// Long extras that are absent fall back to 0.
		questionsJson = intent.getStringExtra(EXTRA_QUESTIONS_JSON);
		headUrl = intent.getStringExtra(EXTRA_HEAD_URL);
		showAnswerArea();
		messageId = intent.getLongExtra(EXTRA_MESSAGE_ID, 0);
		userId = intent.getLongExtra(EXTRA_USER_ID, 0);
		ImageLoader.getInstance().displayImage(headUrl, otherHeadImage, ImageOptions.defaultOptions);
		ImageLoader.getInstance().displayImage(CurrentUser.getUserProfile().IconUrl, myHeadImage, ImageOptions.defaultOptions);
		// The anonymous TypeToken subclass gives Gson the full target type.
		questionsData = JsonUtils.fromJson(questionsJson, new TypeToken<AnswerSubmission>() {
		});

		QuestionConfig questionsConfig = QuestionStore.loadQuestionSet();

		// The stored set must load with a Questions list; a later duplicate QuestionId replaces an
		// earlier one in the map.
		for (Question q : questionsConfig.Questions) {
			questionsById.put(q.QuestionId, q);
		}

		// The message must carry at least one question of the stored set, since get(0) here and in
		// onCreate throws on an empty list. Questions missing from the stored set are skipped.
		if (questionsData != null) {
			for (QuestionAnswer questionItem : questionsData.Questions) {
				Question question = findQuestion(questionItem.QuestionId);
				if (question == null) {
					continue;
				}
				questionList.add(question);
				// AnswerChoiceId here is the sender's own pick, kept for the comparison view and
				// the match rate.
				questionChoices.put(question, findChoice(question.QuestionId, questionItem.AnswerChoiceId));
			}
			Question firstQuestion = questionList.get(0);
			showQuestion(findQuestion(firstQuestion.QuestionId).QuestionTitle, 1);
		}
	}

	// Percentage of answers that match the choices sent with the question message.
	private int computeMatchRate() {
		int result = 0;
		for (QuestionAnswer answer : answerList) {
			Question question = findQuestion(answer.QuestionId);
			if (questionChoices.get(question).ChoiceId == answer.AnswerChoiceId) {
				result++;
			}
		}
		// Multiplying before dividing keeps precision: 2 matches out of 3 questions gives 2 * 100
		// / 3 = 66, where integer division drops the fraction, while (2 / 3) * 100 would give 0.
		return result * 100 / questionList.size();
	}

	public void hideProgress() {
		if (answerCheckBox != null) {
			answerInput.onHoverChanged(true);
			answerInput.animate();
			submitButton.setMinimumHeight(37);
		}
	}

	public void hideScroll() {
		if (scrollView != null) {
			answerInput.performClick();
		}
	}

	public void showAnswerArea() {
		if (answerInput != null) {
			answerCheckBox.performClick();
			submitButton.setLeft(78);
			answerCheckBox.setVisibility(View.VISIBLE);
			answerInput.setMinimumHeight(15);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ce_activity_answer_multi_question);

		// Looked up by resource name at runtime; getIdentifier returns 0 when no such id exists.
		submitButton = (Button) findViewById(getResources().getIdentifier("eiugbybhvrmy", null, getPackageName()));
		answerInput = (EditText) findViewById(getResources().getIdentifier("awwmjrllthyb", null, getPackageName()));
		scrollView = (ScrollView) findViewById(getResources().getIdentifier("yhyzpomogjth", null, getPackageName()));
		answerCheckBox = (CheckBox) findViewById(getResources().getIdentifier("endtimlazgfp", null, getPackageName()));
		countText = findView(R.id.ce_activity_answer_multi_question_count);
		titleText = findView(R.id.ce_activity_answer_multi_question_title);
		nextButton = findView(R.id.ce_activity_answer_multi_question_button);
		choiceList = findView(R.id.ce_activity_answer_multi_question_choice);

		answerArea = findView(R.id.ce_activity_answer_multi_question_answer_area);
		otherHeadImage = findView(R.id.ce_activity_answer_multi_question_other_answer_head);
		otherAnswerText = findView(R.id.ce_activity_answer_multi_question_other_answer_content);
		myHeadImage = findView(R.id.ce_activity_answer_multi_question_my_answer_head);
		myAnswerText = findView(R.id.ce_activity_answer_multi_question_my_answer_content);

		// loadData must run first because it fills questionList; showChoices then creates the
		// adapter that the listeners bound next depend on.
		loadData();
		showChoices(questionList.get(0));
		bindListeners();
	}

	/**
	 * Lists the current question's choices and marks one as ticked; the selection is held as a
	 * choice id, not a position.
	 */
	private class ChoiceAdapter extends BaseAdapter {

		private Question question;
		/**
		 * -1 means no choice is ticked; the next button's handler compares against it.
		 */
		private long selectedChoiceId = -1;

		public long getSelectedChoiceId() {
			return selectedChoiceId;
		}

		public Choice getChoice(int position) {
			return question.Choices.get(position);
		}

		public void setSelectedChoiceId(long selectedChoiceId) {
			this.selectedChoiceId = selectedChoiceId;
			notifyDataSetChanged();
		}

		public void setQuestion(Question question) {
			this.question = question;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Zero rows until a question is set.
			return question == null ? 0 : question.Choices.size();
		}

		@Override
		public Object getItem(int position) {
			return getChoice(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only new rows are inflated; the icon visibility is set
			// in both branches, so a reused row never keeps a stale tick.
			if (convertView == null) {
				convertView = View.inflate(MultiQuestionAnswerActivity.this, R.layout.ce_inflater_question_choice_item, null);
			}

			TextView content = (TextView) convertView.findViewById(R.id.ce_inflater_question_choice_item_title);
			ImageView icon = (ImageView) convertView.findViewById(R.id.ce_inflater_question_choice_item_icon);
			Choice choice = getChoice(position);
			content.setText(choice.FullChoiceContent);
			if (choice.ChoiceId == selectedChoiceId) {
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}
}
