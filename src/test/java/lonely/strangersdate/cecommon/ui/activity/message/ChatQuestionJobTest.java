/*
 * Checks that a question set sent from the chat arrives whole at the other member. Two fresh
 * accounts are registered and an AnswerSubmission is serialised with JsonUtils. The JSON is posted
 * as a direct message of the MultiQuestionJson type. The test then logs in as the recipient, reads
 * her received messages and parses the content back. Sender, type, text and question order must
 * all match.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.QuestionAnswer;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.utils.JsonUtils;

/**
 * Jobs 24 and 25: question messages leave the chat as a form post (sendDirectMessage) of the
 * AnswerSubmission JSON the chat builds; the other member must get it back whole. (The chat
 * screen itself stops at SessionManager, whose SQL is kept as written.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChatQuestionJobTest {

    @Test
    public void aQuestionSetSentInChatReachesTheOtherMemberIntact() throws Exception {
        // The recipient is registered first and the sender last; the UserId check below relies on
        // the send going out as the account registered last.
        RegisterResult her = AccountSteps.register(CoreEnums.Gender.Female, 25);
        RegisterResult me = AccountSteps.register(CoreEnums.Gender.Male, 25);

        // as MessageChatActivity.sendMultiQuestionMessage builds it
        String json = JsonUtils.toJson(new AnswerSubmission("Tell me & more = yes",
                Arrays.asList(new QuestionAnswer(1, 11), new QuestionAnswer(2, 22))));
        // The JSON goes out as the message body, and the content type tells the receiver to parse
        // it rather than show it as text.
        ChatMessage2 sent = AccountSteps.call(cb -> MessageApi.sendDirectMessage(her.id, json,
                CoreEnums.MessageContentType.MultiQuestionJson, cb, null));

        AccountSteps.login(her);
        // Asks from one below the sent id so the message just sent comes first; for example, a
        // sent id of 57 asks from 56.
        List<ChatMessage2> received = AccountSteps.call(cb -> MessageApi.getReceivedMessages(sent.MessageId - 1, cb, null));
        assertEquals(me.id, received.get(0).UserId);
        assertEquals(CoreEnums.MessageContentType.MultiQuestionJson.val(), received.get(0).ContentType);
        // The anonymous TypeToken subclass keeps the generic type at runtime, which Gson needs to
        // build the right class.
        AnswerSubmission got = JsonUtils.fromJson(received.get(0).Content, new TypeToken<AnswerSubmission>() {
        });
        // The '&' and '=' in the text must survive the form post; unencoded, they would split the
        // body into extra fields.
        assertEquals("Tell me & more = yes", got.Content);
        assertEquals(2, got.Questions.size());
        // Index 1 holding choice 22 shows the list order survived the round trip.
        assertEquals(22, got.Questions.get(1).AnswerChoiceId);
    }
}
