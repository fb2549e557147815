/*
 * Checks MatchRateActivity with intents built by its own createIntent, fed one question set and
 * one answer set serialised to JSON. The answers helper fixes everything except the match rate, so
 * two screens that differ only by 59 and 60 percent show where the bottom layout starts to appear.
 * The second screen is then used to check the extras handed to the answer-comparison screen, and
 * that the write-message button closes the rate screen.
 */
package lonely.strangersdate.cecommon.ui.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.AnswerSubmit;
import lonely.strangersdate.cecommon.data.QuestionAnswer;
import lonely.strangersdate.cecommon.utils.JsonUtils;

/**
 * Job 27: the match-rate screen as MultiQuestionAnswerActivity opens it, the 60 % line for
 * writing a message, and the hand-over to the answer comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRateJobTest {

    /**
     * Each call builds the same message id and single answer, so answers(60) built twice gives the
     * same JSON string and can be compared with the extra that was sent.
     */
    private static String answers(int rate) {
        AnswerSubmit submit = new AnswerSubmit();
        submit.QuestionMessageId = 7;
        submit.Answers = Collections.singletonList(new QuestionAnswer(1, 11));
        submit.MatchRate = rate;
        return JsonUtils.toJson(submit);
    }

    @Test
    public void showsTheRateAndOffersAMessageFromSixtyPercent() throws Exception {
        AccountSteps.register(true);
        // The question set is serialised once and reused for both screens and for the comparison
        // of extras.
        String questions = JsonUtils.toJson(new AnswerSubmission("q", Collections.singletonList(new QuestionAnswer(1, 12))));

        MatchRateActivity low = Robolectric.buildActivity(MatchRateActivity.class,
                MatchRateActivity.createIntent(RuntimeEnvironment.getApplication(), "http://h/a.jpg", questions, answers(59))).setup().get();
        // 59 is one below the line, so the rate text shows it and the bottom layout stays hidden.
        assertTrue(((TextView) low.findViewById(R.id.ce_activity_match_rate_view)).getText().toString().contains("59"));
        assertEquals(View.GONE, low.findViewById(R.id.ce_activity_match_rate_bottom_layout).getVisibility());

        MatchRateActivity high = Robolectric.buildActivity(MatchRateActivity.class,
                MatchRateActivity.createIntent(RuntimeEnvironment.getApplication(), "http://h/a.jpg", questions, answers(60))).setup().get();
        // At exactly 60 the bottom layout is shown, so the line includes 60.
        assertEquals(View.VISIBLE, high.findViewById(R.id.ce_activity_match_rate_bottom_layout).getVisibility());

        // The view-answer button passes all three strings on unchanged to the comparison screen.
        high.findViewById(R.id.ce_activity_match_rate_view_answer).performClick();
        Intent view = shadowOf(high).getNextStartedActivity();
        assertEquals(QuestionAnswerViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(questions, view.getStringExtra(QuestionAnswerViewActivity.EXTRA_QUESTIONS_JSON));
        assertEquals(answers(60), view.getStringExtra(QuestionAnswerViewActivity.EXTRA_ANSWERS_JSON));
        assertEquals("http://h/a.jpg", view.getStringExtra(QuestionAnswerViewActivity.EXTRA_OTHER_HEAD_URL));

        // The screen is not finishing before the click, so the finishing seen afterwards comes
        // from the write-message button.
        assertFalse(high.isFinishing());
        high.findViewById(R.id.ce_activity_match_rate_to_write_message_button).performClick();
        assertTrue(high.isFinishing());
    }
}
