/*
 * Fills TopMessageBar's two navigation hooks with this app's screens: each builds an explicit
 * Intent from the activity the bar is shown on, adds a single id extra and starts the screen from
 * that same activity.
 */
package lonely.strangersdate.main.messagebar;

import android.app.Activity;
import android.content.Intent;

import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.messagebar.TopMessageBar;
import lonely.strangersdate.cecommon.ui.activity.message.MessageChatActivity;
import lonely.strangersdate.main.activity.UserDetailActivity;

/**
 * Top message bar of this app: a recommended user opens the profile page, a chat item opens the
 * chat with that session's user.
 */
public class ChatMessageBar extends TopMessageBar {

    @Override
    protected void openUserProfile(Activity activity, long userId) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void openChat(Activity activity, ChatItem session) {
        Intent intent = new Intent(activity, MessageChatActivity.class);
        // The chat screen is keyed by the other side's user id taken from the session, not by a
        // session id.
        intent.putExtra(MessageChatActivity.EXTRA_USER_ID, session.OtherSideUserId);
        activity.startActivity(intent);
    }
}
