/*
 * Uses the shared message behavior screen unchanged, adding no members of its own.
 */
package lonely.strangersdate.main.activity;

import lonely.strangersdate.cecommon.ui.activity.message.MessageBehaviorActivity;

public class MessageActivity extends MessageBehaviorActivity {

}
