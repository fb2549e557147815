/*
 * Reuses the shared message list and decides only what happens when a row is chosen: it opens that
 * member's detail screen.
 */
package lonely.strangersdate.main.activity;

import android.content.Intent;

import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.ui.activity.message.MessageListActivity;

public class ConversationListActivity extends MessageListActivity {
    @Override
    public void onItemChosen(UserProfile profile) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        // The profile's Id travels under UserDetailActivity's extra key, so the detail screen must
        // read that same key.
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, profile.Id);
        startActivity(intent);
    }
}
