/*
 * Shows the match rate between the current user and a chat partner, taken from a submitted answer.
 * Callers build the launch intent with createIntent, passing the partner's avatar URL, a question
 * message and an answer JSON string. onCreate reads those extras, parses the answer JSON into an
 * AnswerSubmit, and binds the views. bindMatchRate then shows both avatars and the percentage, and
 * decides from the rate whether the bottom actions stay visible. The view-answer button passes the
 * same three raw strings on to QuestionAnswerViewActivity.
 */
package lonely.strangersdate.cecommon.ui.activity.question;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.AnswerSubmit;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.JsonUtils;

public class MatchRateActivity extends BaseActivity {

    private RoundedImageView chatUserHead;//对方头像
    private RoundedImageView myHead;//我的头像
    private TextView matchRateText;//匹配率
    private View bottomLayout;//底部按钮的布局
    private TextView writeMessageButton;//写消息按钮

    private ScrollView scrollView;

    /**
     * Each key is built once, at class load, from a literal with a resource string removed.
     * createIntent and onCreate both use these constants, so the writer and the reader of each
     * extra always agree on the key.
     */
    public static final String EXTRA_CHAT_USER_HEAD = "CBearshatUserHead".replace(AppUtils.getString2(R.string.lkjomwjnrgbb), "");
    public static final String EXTRA_QUESTION_MESSAGE = "QuestionMessamplesage".replace(AppUtils.getString2(R.string.uqxqbrsfhaio), "");
    public static final String EXTRA_ANSWER_MESSAGE = "AnswerMessageJsembodiedon".replace(AppUtils.getString2(R.string.ksatjwdlpipa), "");

    private String userHeadUrl;
    private String questionMessage;
    private String answerJson;
    private AnswerSubmit answerSubmit;
    private EditText messageEditText;

    /**
     * answerMessage must be JSON that parses into an AnswerSubmit, because bindMatchRate reads
     * MatchRate from the parsed object without a null check.
     */
    public static Intent createIntent(Context context, String userHeadUrl, String questionMessage, String answerMessage) {
        Intent intent = new Intent(context, MatchRateActivity.class);
        intent.putExtra(EXTRA_CHAT_USER_HEAD, userHeadUrl);
        intent.putExtra(EXTRA_QUESTION_MESSAGE, questionMessage);
        intent.putExtra(EXTRA_ANSWER_MESSAGE, answerMessage);
        return intent;
    }

    private ListView listView;
    public GridView answerGrid;
    public ListView answerList;
    public CalendarView calendarView;
    private Button topButton;
    private GridView topGrid;

    private CalendarView topCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rvspzchbvgpj);

        // These ids are looked up by name at runtime. The null checks in refreshTopLayout and
        // showContent are what skip their work when a lookup found no view.
        scrollView = (ScrollView) this.findViewById(getResources().getIdentifier("zzaygrphvjxg", null, getPackageName()));
        listView = (ListView) this.findViewById(getResources().getIdentifier("uzqpfidgcllt", null, getPackageName()));
        answerGrid = (GridView) this.findViewById(getResources().getIdentifier("qrxlmbahjitg", null, getPackageName()));
        answerList = (ListView) this.findViewById(getResources().getIdentifier("jhpxirtvtmou", null, getPackageName()));
        topButton = (Button) this.findViewById(getResources().getIdentifier("kaakcympqdem", null, getPackageName()));
        topGrid = (GridView) this.findViewById(getResources().getIdentifier("hxuncfnrzoup", null, getPackageName()));
        calendarView = (CalendarView) this.findViewById(getResources().getIdentifier("yemygnhrhnyw", null, getPackageName()));
        topCalendar = (CalendarView) this.findViewById(getResources().getIdentifier("islugkrlnvas", null, getPackageName()));
        messageEditText = (EditText) this.findViewById(getResources().getIdentifier("paoyjofeqwif", null, getPackageName()));

        Intent intent = getIntent();
        userHeadUrl = intent.getStringExtra(EXTRA_CHAT_USER_HEAD);
        questionMessage = intent.getStringExtra(EXTRA_QUESTION_MESSAGE);
        answerJson = intent.getStringExtra(EXTRA_ANSWER_MESSAGE);
        // An anonymous TypeToken subclass keeps the generic target type available at runtime, so
        // Gson can build an AnswerSubmit from the JSON.
        answerSubmit = JsonUtils.fromJson(answerJson, new TypeToken<AnswerSubmit>() {
        });
        chatUserHead = findView(R.id.ce_activity_match_rate_chat_user_head);
        myHead = findView(R.id.ce_activity_match_rate_my_head);
        matchRateText = findView(R.id.ce_activity_match_rate_view);
        writeMessageButton = findView(R.id.ce_activity_match_rate_to_write_message_button);
        bottomLayout = findView(R.id.ce_activity_match_rate_bottom_layout);

        // The raw JSON strings are forwarded, not the parsed AnswerSubmit, so the answer view
        // parses them itself.
        findView(R.id.ce_activity_match_rate_view_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the launch intent read above; the extras are taken from the
                // fields instead.
                Intent intent = new Intent(MatchRateActivity.this, QuestionAnswerViewActivity.class);
                intent.putExtra(QuestionAnswerViewActivity.EXTRA_OTHER_HEAD_URL, userHeadUrl);
                intent.putExtra(QuestionAnswerViewActivity.EXTRA_QUESTIONS_JSON, questionMessage);
                intent.putExtra(QuestionAnswerViewActivity.EXTRA_ANSWERS_JSON, answerJson);
                startActivity(intent);
            }
        });
        bindMatchRate();

    }

    /**
     * This must run after onCreate has parsed answerSubmit and found the views, because it
     * dereferences both.
     */
    private void bindMatchRate() {
        ImageLoader.getInstance().displayImage(userHeadUrl, chatUserHead, ImageOptions.avatarOptions);
        showContent();
        ImageLoader.getInstance().displayImage(CurrentUser.getUserProfile().IconUrl, myHead, ImageOptions.roundThumbnailOptions);
        refreshTopLayout();
        // The label is a prefix, the integer rate, then a suffix. For example, MatchRate 75 gives
        // prefix + "75" + suffix. String.valueOf only passes the finished string through.
        matchRateText.setText(String.valueOf("decidedly ".replace(AppUtils.getString2(R.string.nrluftqrdyrk), "") + answerSubmit.MatchRate + "evening\u2019s%".replace(AppUtils.getString2(R.string.hdnjluaorkso), "")));
        showContent();
        // The cutoff is 60 and is inclusive for showing. A rate of 59 hides the bottom layout. A
        // rate of 60 keeps it and makes the write-message button close this screen, returning to
        // the one that launched it.
        if (answerSubmit.MatchRate < 60) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            writeMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Acts only when topButton was found. It then dims topGrid to 56% opacity and marks
     * topCalendar as hovered.
     */
    public void refreshTopLayout() {
        if (topButton != null) {
            topGrid.setAlpha(0.56f);
            topCalendar.onHoverChanged(true);
        }
    }

    /**
     * Acts only when scrollView was found, and then makes answerGrid visible.
     */
    public void showContent() {
        if (scrollView != null) {
            answerGrid.setVisibility(View.VISIBLE);
        }
    }
}
