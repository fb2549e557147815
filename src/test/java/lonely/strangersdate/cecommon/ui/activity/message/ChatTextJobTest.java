/*
 * Checks a plain chat text from one member to another. The chat screen must close at once when it
 * has no chat user id. The same group-message request the screen makes is then sent, and the
 * recipient, after logging in, must find exactly that message with its sender, text, type and a
 * time.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.server.MessageApi;

/**
 * Job 21. The chat screen itself stops at SessionManager (its SQL is kept as written), so this
 * drives what runs: the screen's own guard, and the text request it sends, which must reach the
 * other member's received messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTextJobTest {

    @Test
    public void aTextSentInChatReachesTheOtherMember() throws Exception {
        RegisterResult her = AccountSteps.register(CoreEnums.Gender.Female, 25);
        RegisterResult me = AccountSteps.register(CoreEnums.Gender.Male, 25);

        // without a chat user id the screen closes at once
        assertTrue(Robolectric.buildActivity(MessageChatActivity.class).create().get().isFinishing());

        // the request MessageChatActivity.sendTextMessage makes
        ChatMessage2 sent = AccountSteps.call(cb -> MessageApi.sendGroupMessage(her.id, "hello there", CoreEnums.MessageContentType.Txt, cb, null));
        // A positive id shows the server stored the message; the read below uses it to set its
        // lower bound.
        assertTrue(sent.MessageId > 0);

        // Switches the session to the recipient, because received messages are read for whoever is
        // logged in.
        AccountSteps.login(her);
        List<ChatMessage2> received = AccountSteps.call(cb -> MessageApi.getReceivedMessages(sent.MessageId - 1, cb, null));
        // Exactly one message is expected because both accounts were created fresh in this test.
        assertEquals(1, received.size());
        assertEquals(me.id, received.get(0).UserId);
        assertEquals("hello there", received.get(0).Content);
        assertEquals(CoreEnums.MessageContentType.Txt.val(), received.get(0).ContentType);
        // Time is not set by the sender, so a value here must come from the server's reply.
        assertTrue(received.get(0).Time != null);
    }
}
