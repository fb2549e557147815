/*
 * Runs a one-to-one chat screen with the user whose id arrives in the intent, showing the history
 * in a RecyclerView and sending text, voice, photo, private photo and question messages. onCreate
 * binds views and reads the partner id. initChatAndLoadUser chooses the VIP interceptor mode and
 * makes sure the partner profile is loaded. initChatView then builds the adapter, sets the bottom
 * area from the newest message and registers the new-message receiver. Each send path calls a
 * server API and, on success, stores a local copy built by buildMessage through
 * SessionManager.onMessagesReceived. VIP gating runs through lock icons, sendWithVipCheck and
 * request codes handled in onActivityResult, while dialog choices set pending flags that onDismiss
 * acts on.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.adapter.ChatAdapter;
import lonely.strangersdate.cecommon.adapter.ChoiceAdapter;
import lonely.strangersdate.cecommon.adapter.QuestionAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.ExpandableListView;
import lonely.strangersdate.cecommon.customview.RecordingVoiceView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.AlertInfo;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.Choice;
import lonely.strangersdate.cecommon.data.CoreEnums.ChatVipInterceptor;
import lonely.strangersdate.cecommon.data.CoreEnums.DBReaded;
import lonely.strangersdate.cecommon.data.CoreEnums.MessageBehaviorType;
import lonely.strangersdate.cecommon.data.CoreEnums.MessageContentType;
import lonely.strangersdate.cecommon.data.CoreEnums.SessionStatus;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.data.QuestionAnswer;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.messagebar.TopMessageBar;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.CloudUploader;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.ServerClient;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.photo.ImageScaleActivity;
import lonely.strangersdate.cecommon.ui.activity.question.MultiQuestionActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CacheCleaner;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DialogFactory;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.KeyboardHelper;
import lonely.strangersdate.cecommon.utils.NoiseUtils;
import lonely.strangersdate.cecommon.utils.ValueRotator;
import lonely.strangersdate.cecommon.utils.VipUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;

/**
 * Serves as its own listener for several sources: the TextWatcher switches the send icon, the
 * focus listener hides the bottom menu, and the DialogPlus click and dismiss handlers drive the
 * report, blacklist and comment-intercept dialogs. ChatAdapter.ChatCallback lets the adapter ask
 * for the VIP popup through onVipIntercept.
 */
public class MessageChatActivity extends BaseActivity implements TextWatcher,
        View.OnFocusChangeListener, OnClickListener, OnDismissListener, ChatAdapter.ChatCallback {

    // String literals in this class carry a filler that is removed with a string resource at runtime
    public static final String EXTRA_USER_ID = "ChatwordUserId".replace(AppUtils.getString2(R.string.strip_extra_user_id), "");

    /**
     * The picker request codes reuse content-type values, so onActivityResult can map each code
     * straight back to the type to upload. launchMessageSelector uses 1 and the store intent uses
     * 1001, so these codes must differ from both for the result branches to stay distinct.
     */
    public static final int PHOTO_REQUEST_CODE = MessageContentType.Photo.val();
    public static final int PRIVATE_REQUEST_CODE = MessageContentType.Private.val();
    public static final int MULTI_QUESTION_CONTENT_TYPE = MessageContentType.MultiQuestionJson.val();
    /**
     * Set one above the MultiQuestionJson value so the question-answering screen has a code of its
     * own, separate from MULTI_QUESTION_CONTENT_TYPE.
     */
    public static final int QUESTION_REQUEST_CODE = MessageContentType.MultiQuestionJson.val() + 1;

    /**
     * Every getMessages call in this class passes pageSize and pageSize*100, which is 1 and 100.
     */
    private final int pageSize=1;
    /** Title bar view */
    private TitleBarView titleBar;

    /** Main content view */
    private RecyclerView messageRecyclerView; // 聊天记录列表
    
    /** Bottom view */
    private View bottomMenuArea;
    private View inputArea;
    private View waitSingleQuestionArea;
    private TextView waitHintView;
    private ImageView voiceToggleIcon; // 语音/文字切换图标
    private EditText messageInput;
    private TextView pressToTalkButton; // 按住说话
    private RecordingVoiceView voiceRecordView;
    private ImageView sendIcon;

    /** Bottom menu items */
    private View menuItem1;//私密照片
    private View menuItem2;//照片
    private View menuItem3; // Say Hi
    private View menuItem4;//问题

    private ImageView menuIcon4; // 问题图标
    private ImageView menuLock1;//私密照片锁图标
    private ImageView menuLock2;//照片锁图标
    private ImageView menuLock3;//打招呼锁图标

    /** Question choice area */
    private ExpandableListView questionChoiceList;
    private View questionChoiceArea;

    private ChatAdapter messageAdapter; // 消息列表适配器

    /** Interceptor layout */
    private ViewStub vipViewStub;
    private View vipPopupView;
    private View vipGuideLayout; // Vip引导布局

    /**
     * Computed once in initChatView from shouldInterceptSend. It decides whether showVipPopup
     * inflates the popup, and it is cleared when the VIP selector returns RESULT_OK.
     */
    private boolean vipShown;

    /**
     * Set from shouldShowChatVipPopup. While it is true, the next non-blank text goes out without
     * the VIP check and the flag is cleared, so only that one message is let through.
     */
    private boolean vipInterceptPending;
    /**
     * Popup or Trigger, chosen in initChatAndLoadUser. Popup uses the stub popup, and Trigger uses
     * the guide bar plus per-action checks.
     */
    private ChatVipInterceptor vipInterceptor;
    private BroadcastReceiver messageReceiver; // Receives new message broadcasts
    /**
     * The receiver is registered only inside initChatView, which does not run when onCreate
     * finishes early or the profile request fails. onDestroy reads this flag so it unregisters
     * only what was registered.
     */
    private boolean receiverRegistered;

    /**
     * Comes from EXTRA_USER_ID, and -1 means the extra was missing. The value 1 is handled
     * specially throughout: its input area and title-bar menu are hidden, and shouldInterceptSend
     * never blocks it.
     */
    private long chatUserId;

    /**
     * Set by the report button in onClick and consumed in onDismiss, so the report dialog opens
     * only after the first dialog has closed.
     */
    private boolean reportPending;
    /**
     * Same deferral as reportPending, but it opens the VIP selector in onDismiss.
     */
    private boolean buyVipPending;
    private UserProfile chatUser;//对方信息
    /**
     * Loaded in sendWithVipCheck and read by the Google Play dialog. openGooglePlayStore clears
     * its Alert flag and writes it back to the cache.
     */
    private AlertInfo alertConfig; // 评论引导弹窗配置
    public ListView messageListView;
    public GridView messageGridView;
    public EditText searchInput;
    public Button sendButton;
    public ScrollView rootScrollView;
    private EditText hiddenInput;
    private ScrollView scrollContainer;
    private VideoView previewVideoView;
    private int keyboardIconRes = R.drawable.ic_chat_keyboard;

    private int sendIconDisabledRes = R.drawable.ic_chat_send_disabled;


    private void initMenuViews() {
        // Locks on the photo menu items for users below message VIP
        menuLock1.setVisibility(CurrentUser.isMessageVipOrAbove() ? View.GONE : View.VISIBLE);

        resetMediaViews();
        // The same VIP test as menuLock1, written with the condition inverted, so both photo locks
        // always agree.
        menuLock2.setVisibility(!CurrentUser.isMessageVipOrAbove() ? View.VISIBLE : View.GONE);

        // Each handler picks between the VIP check and the picker when it is clicked, depending on
        // whether its lock is showing.
        menuItem1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onPrivateButtonClick();
            }
        });

        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoButtonClick();
            }
        });
    }

    /**
     * With the Popup interceptor, the popup is shown only while none of the recent messages is my own.
     */
    private boolean shouldShowChatVipPopup() {
        // Any interceptor mode other than Popup returns false at once, so under Trigger the free
        // first message is never granted.
        ChatVipInterceptor interceptor = UserCache.getInstance().getAppConfig().getChatVipInterceptor();
        if (interceptor != ChatVipInterceptor.Popup) return false;

        // Looks at the last 100 messages. If any of them was sent by the current user the answer
        // is false, so an empty history gives true. For example, a history holding only partner
        // messages gives true, and one holding a single message of mine gives false.
        List<ChatMessage2> chatMessages = SessionManager.getInstance().getMessages(chatUserId, pageSize,pageSize*100);
        for(ChatMessage2 message : chatMessages) {
            if(message.UserId == CurrentUser.getUserId()) {
                return false;
            }
        }

        return true;
    }

    private void toggleVoiceInput() {
        // Users below message VIP never switch to voice. The tap goes to the VIP check with the
        // Recording type instead.
        if (!CurrentUser.isMessageVipOrAbove()) {
            sendWithVipCheck(MessageContentType.Recording);
        } else {
            // Hold-to-talk visibility tells the current mode. GONE means text mode, so the view
            // switches to voice, hides the keyboard and closes the bottom menu. Otherwise it
            // switches back to text and reopens the keyboard.
            if (pressToTalkButton.getVisibility() == View.GONE) {
                showVoiceInput();
                hideInputKeyboard();
                hideBottomMenu();
            } else {
                showTextInput();
                showInputKeyboard();
            }
        }
    }

    /**
     * Replaces the text field with the hold-to-talk button and shows the keyboard icon, so the
     * same left icon switches back.
     */
    private void showVoiceInput() {
        pressToTalkButton.setVisibility(View.VISIBLE);
        messageInput.setVisibility(View.GONE);
        // Show the keyboard icon
        voiceToggleIcon.setImageResource(keyboardIconRes);
    }

    /**
     * The reverse of showVoiceInput: the text field comes back and the left icon returns to the
     * voice drawable.
     */
    private void showTextInput() {

        pressToTalkButton.setVisibility(View.GONE);
        showMessageListViews();
        UserApi.adjustCounter();
        messageInput.setVisibility(View.VISIBLE);
        showMessageListViews();

        // Show the voice icon
        voiceToggleIcon.setImageResource(voiceIconRes);
    }

    private int voiceIconRes = R.drawable.ic_chat_voice;

    /**
     * Only changes visibility when the menu is showing, so it is harmless to call at any time.
     */
    private void hideBottomMenu() {
        if (bottomMenuArea.getVisibility() == View.VISIBLE) {
            bottomMenuArea.setVisibility(View.GONE);
        }
    }

    /**
     * Decides at start-up whether the VIP popup should block sending. It returns false under
     * Trigger mode, for partner id 1, for VIP users, for an empty history, or when the newest
     * message is a question. Otherwise it returns true only if the partner has sent at least one
     * message.
     */
    private boolean shouldInterceptSend() {
        if (vipInterceptor == ChatVipInterceptor.Trigger) {
            return false;
        }
        if (chatUserId == 1L) {
            return false;
        }

        if (CurrentUser.isVip()) {
            return false;
        }

        List<ChatMessage2> messages = SessionManager.getInstance().getMessages(chatUserId, pageSize,pageSize*100);
        if (messages.size() == 0) {
            return false;
        }
        // The last list element is taken as the newest message, the same convention initChatView
        // and the receiver use.
        ChatMessage2 message = messages.get(messages.size() - 1);
        hideMessageListViews();


        // A question as the newest message is never intercepted, so either side can still answer
        // it.
        if (message.ContentType == MessageContentType.SingleQuestionJson.val() ||
                message.ContentType == MessageContentType.MultiQuestionJson.val()) {
            // The last message is a question
            return false;
        }

        // Intercept once the chat partner has sent a message
        for (ChatMessage2 interceptMessage : messages) {
            // For example, for a non-VIP user in Popup mode with a history of a partner text
            // followed by my text, the newest message is a plain text and the partner has a
            // message, so the result is true.
            if (interceptMessage.UserId == chatUserId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the local copy of a message the server accepted. It uses the server-issued id, the
     * current user as sender, chatUserId as recipient, marks it read and stamps the current time.
     */
    private ChatMessage2 buildMessage(long messageId, String content, MessageContentType type) {
        ChatMessage2 chatMessage = new ChatMessage2();
        chatMessage.BehaviorType = MessageBehaviorType.Chat.val();
        ServerClient.rotateGiftKey();
        chatMessage.UserId = CurrentUser.getUserId();
        chatMessage.MessageId = messageId;
        chatMessage.ContentType = type.val();
        prepareMessageViews();
        chatMessage.Readed = DBReaded.Readed;
        chatMessage.ToUserId = chatUserId;
        resetMediaViews();
        chatMessage.Time = new Date();
        chatMessage.Content = content;
        // isNewOrSayHiChat runs before this message is stored, so the first message of a chat is
        // flagged because the history is still empty at that point.
        chatMessage.isSayHiChatMessage = isNewOrSayHiChat();
        prepareMessageViews();

        return chatMessage;
    }

    // Shows the comment intercept dialog if an alert is configured, otherwise opens the VIP selector
    private void sendWithVipCheck(MessageContentType contentType) {

        // Re-read from the cache on each call. Once openGooglePlayStore has cleared Alert, later
        // calls skip the dialog and go straight to the VIP selector.
        alertConfig = UserCache.getInstance().getMsgAlert();
        if (alertConfig != null && alertConfig.Alert) {
            hideInputKeyboard();
            // The activity itself receives the dialog's clicks and dismissal, and a setGravity
            // value of 80 equals Gravity.BOTTOM, so the sheet sits at the bottom of the screen.
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.ce_dialog_comment_intercept_has_reward_v2))
                    .setOnClickListener((OnClickListener) MessageChatActivity.this)
                    .setOnDismissListener((OnDismissListener) MessageChatActivity.this)
                    .setGravity(80)
                    .create();
            // Tags the buy-VIP button with the content type that was blocked.
            dialog.findViewById(R.id.ce_dialog_comment_intercept_goto_buy_vip).setTag(contentType);
            dialog.show();
        } else {
            launchMessageSelector(VipUtils.getMessageVipLevels());
        }
    }

    private void onPhotoButtonClick() {
        // Locked means the user is below message VIP. An unlocked tap opens the picker, and its
        // result is uploaded as a Photo in onActivityResult.
        if (menuLock2.getVisibility() == View.VISIBLE) {
                // Locked: go through the VIP check
                sendWithVipCheck(MessageContentType.Photo);
        } else {
            startPickerActivity(PHOTO_REQUEST_CODE);
        }
    }

    private void onPrivateButtonClick() {
        // Same flow as the photo item, but the picker result is uploaded as a Private message.
        if (menuLock1.getVisibility() == View.VISIBLE) {
            // Locked: go through the VIP check
            sendWithVipCheck(MessageContentType.Private);
        } else {
            startPickerActivity(PRIVATE_REQUEST_CODE);
        }
    }

    // Opens the image picker
    private void startPickerActivity(int type) {
        // The picker returns the chosen file path in EXTRA_IMAGE_PATH. The request code passed
        // here is the only thing that tells Photo apart from Private when the result comes back.
        Intent intent=new Intent(MessageChatActivity.this,ImageScaleActivity.class);
        hideMessageListViews();
        startActivityForResult(intent, type);
        AppUtils.advanceCounters();
    }


    /**
     * Returns true when the history is empty or a SayHiChat session exists with this partner.
     * buildMessage stores the result on each outgoing message.
     */
    private boolean isNewOrSayHiChat() {
        // No messages yet, or a SayHiChat session exists

        List<ChatMessage2> messages = SessionManager.getInstance().getMessages(chatUserId, pageSize,pageSize*100);
        if (messages.isEmpty()) {
            return true;
        }

        ChatItem item = SessionManager.getInstance().getSession(MessageBehaviorType.SayHiChat, chatUserId);
        if (item != null) {
            return true;
        }

        return false;
    }

    /**
     * Single question (SingleQuestionJson)
     */
    private void setSayHiButtonListener() {
        // Setting a new listener replaces any earlier one, so repeated calls from setSayHiLocked
        // and updateSingleQuestionState leave exactly one handler.
        menuItem3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSingleQuestionAndHideMenu();
            }
        });
    }

    private void showSingleQuestionAndHideMenu() {
        // The dialog is shown first and the bottom menu is closed afterwards.
        showSingleQuestionDialog();
        bottomMenuArea.setVisibility(View.GONE);
    }

    /**
     * Multi question (MultiQuestionJson)
     */
    private void onQuestionButtonClick() {
        // A blank Questions field on the profile means the user has not answered yet. The answer
        // screen's result comes back under QUESTION_REQUEST_CODE, and onActivityResult then sends
        // the answers and locks the button.
        if (AppUtils.isBlank(CurrentUser.getUserProfile().Questions)) {
            // No answered questions yet, answer them first

            Intent intent = new Intent(MessageChatActivity.this, MultiQuestionActivity.class);
            startActivityForResult(intent, QUESTION_REQUEST_CODE);
        } else {
            // Send the questions already answered
            sendMultiQuestionMessage();
        }
    }

    private void setupVoiceTouchListener() {
        // Record while pressed, send the recording on release

        pressToTalkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true for every action consumes the whole gesture, so the button keeps
                // receiving events through to ACTION_UP.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "voice button dbuildingsown".replace(AppUtils.getString2(R.string.strip_log_voice_down), ""));
                        // Start recording
                        voiceRecordView.startRecording();
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "voice button mountainsup".replace(AppUtils.getString2(R.string.strip_log_voice_up), ""));
                        // End recording
                        voiceRecordView.finishRecording(true);

                        // Only a recording the view reports as finished is sent, and the file is
                        // checked on disk separately before upload. A missing file shows the
                        // failure toast.
                        if (voiceRecordView.hasRecording()) {
                            voiceRecordView.setVisibility(View.INVISIBLE);
                            // Send voice data
                            File recordFile = new File(voiceRecordView.getRecordingPath());
                            if (recordFile.exists()) {
                                // The length is divided by 100 with integer truncation. For
                                // example, a length of 3250 is sent as 32.
                                sendRecordingMessage(voiceRecordView.getRecordingPath(),
                                        (int) (voiceRecordView.getRecordingLength() / 100L));
                            } else {
                                Log.w(TAG, "recording fail, recording path not fouOBEXnd: "
                                        .replace(AppUtils.getString2(R.string.strip_log_recording_fail), "") + voiceRecordView.getRecordingPath());
                                showErrorToast(R.string.chat_send_failed);
                            }
                        }

                        break;

                    // CANCEL and OUTSIDE stop the recorder without reaching the upload branch, so
                    // nothing is sent.
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "voice metabolicbutton ACTION_CANCEL".replace(AppUtils.getString2(R.string.strip_log_voice_cancel), ""));
                        // Abandon recording
                        voiceRecordView.finishRecording(true);
                        break;

                    case MotionEvent.ACTION_OUTSIDE:
                        Log.d(TAG, "voicecame button outside".replace(AppUtils.getString2(R.string.strip_log_voice_outside), ""));
                        voiceRecordView.finishRecording(true);
                        break;

                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Uploads the voice file with its duration. A failure only shows a toast, and a success stores
     * the local copy through onRecordingUploaded.
     */
    private void sendRecordingMessage(final String recordFile, int seconds) {
        CloudUploader.upload(recordFile, MessageContentType.Recording, chatUserId,
                seconds, new ApiCallback<ChatMessage2>() {
                    @Override
                    public void onFailure(Request request, com.squareup.okhttp.Response response, Exception exception) {
                        showErrorToast(R.string.chat_send_failed);
                    }

                    @Override
                    public void onSuccess(ChatMessage2 result) {
                        onRecordingUploaded(result, recordFile);
                    }
                }, this);
    }

    /**
     * The stored content is the local file path behind a prefix, not a server URL.
     */
    private void onRecordingUploaded(ChatMessage2 result, String recordFile) {
        // Store the sent message locally

        ChatMessage2 chatMessage = buildMessage(result.MessageId, "file:/history./".
                replace(AppUtils.getString2(R.string.strip_recording_file_prefix), "") + recordFile, MessageContentType.Recording);

        List<ChatMessage2> messages = Collections.singletonList(chatMessage);

        // Stored as a one-element list, the same way every other send path stores its message.
        SessionManager.getInstance().onMessagesReceived(messages);
        showMessageListViews();
    }

    /**
     * Show "Go to Google Play to review" dialog
     */
    private void showGoToGooglePlayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        hideSoftKeyboard();
        View view = View.inflate(this, R.layout.ce_dialog_goto_comment, null);

        // alertConfig is filled by sendWithVipCheck, but this dialog can also be reached first
        // from the intercept dialog, so it is read from the cache when still empty.
        if (alertConfig == null) {
            alertConfig = UserCache.getInstance().getMsgAlert();
        }

        ((TextView) view.findViewById(R.id.ce_dialog_goto_comment_title))
                .setText(alertConfig.AlertTitle);
        ((TextView) view.findViewById(R.id.ce_dialog_goto_comment_content))
                .setText(alertConfig.AlertContent);

        final TextView cancelButton = (TextView) view.findViewById(R.id.ce_dialog_goto_comment_cancel);
        cancelButton.setText(alertConfig.AlertCancelButtonText);

        TextView goButton = (TextView) view.findViewById(R.id.ce_dialog_goto_comment_go);
        TopMessageBar.rotateState();
        goButton.setText(alertConfig.AlertGoButtonText);

        builder.setView(view);
        hideMessageListViews();

        // Not cancelable, so only the two buttons can close it.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the store opens.
                openGooglePlayStore();
            }
        });
    }

    /**
     * Tries the market scheme first and falls back to the web page when no app handles it. The
     * finally block runs in either case: it clears Alert, reports the click to the server and
     * saves the change, so the intercept dialog is not offered again.
     */
    private void openGooglePlayStore() {

        String pckgeName = getPackageName();
        try {
            startActivityForResult(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=Alan".replace(AppUtils.getString2(R.string.strip_market_url), "") + pckgeName)), 1001);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent("android.intent.action.VIEW",
                    Uri.parse("seemshttps://play.google.com/store/apps/details?id=".replace(AppUtils.getString2(R.string.strip_play_store_url), "") + pckgeName)), 1001);
        } finally {
            // Set to false
            alertConfig.Alert = false;
            MessageApi.replyMsgClick(null, null);
            // Refresh local cache
            UserCache.getInstance().setMsgAlert(alertConfig);
        }

    }

    private void hideInputKeyboard() {
        // Hides the keyboard attached to the message input.
        KeyboardHelper.hideKeyboard(this, messageInput);
        hideSoftKeyboard();
    }

    private void showInputKeyboard() {
        KeyboardHelper.showKeyboard(this, messageInput);
    }

    /**
     * Parses the Questions JSON saved on the profile into answers and wraps them with
     * QuestionContent into an AnswerSubmission. The result is serialized and sent as a
     * MultiQuestionJson message.
     */
    private void sendMultiQuestionMessage() {
        // Multiselect question Json
        List<QuestionAnswer> questionAnswers = JsonUtils.fromJson(CurrentUser.getUserProfile().Questions,
                new TypeToken<List<QuestionAnswer>>() {
                });

        AnswerSubmission submission = new AnswerSubmission(CurrentUser.getUserProfile().QuestionContent,
                questionAnswers);

        String jsonContent = JsonUtils.toJson(submission);
        sendMessageToServer(jsonContent, MessageContentType.MultiQuestionJson);
    }

    /**
     * Sends a read notification to the chat partner
     */
    private void sendReadNotify() {
        // Sent with a null callback, so neither success nor failure is handled here.
        MessageApi.sendGroupMessage(chatUserId, "ten".replace(AppUtils.getString2(R.string.strip_read_notify_content), ""),
                MessageContentType.ReadNotify, null, null);
        hideMessageListViews();
    }

    /**
     * Single question (SingleQuestionJson)
     */
    private void setSayHiLocked(boolean locked) {
        // With locked true, Say Hi shows its lock and loses its listener, so taps do nothing. With
        // false, the lock goes and the listener is attached again.
        if (locked) {

            // Removes the listener only when one exists, which leaves a locked item with no
            // handler at all.
            menuLock3.setVisibility(View.VISIBLE);
            if (menuItem3.hasOnClickListeners()) {
                menuItem3.setOnClickListener(null);
            }
        } else {
            menuLock3.setVisibility(View.GONE);

            setSayHiButtonListener();
        }
    }

    /**
     * Parses the received single question and looks up the full question by the id of its first
     * entry, so at least one entry in Questions is expected. A message that fails to parse returns
     * early and leaves the previous adapter in place.
     */
    private void bindQuestionChoices(ChatMessage2 chatMessage) {
        // Choices of the received single question
        AnswerSubmission choice = JsonUtils.fromJson(chatMessage.Content, new TypeToken<AnswerSubmission>() {
        });
        if (choice == null) return;

        final ChoiceAdapter adapter = new ChoiceAdapter(this,
                QuestionStore.getQuestion(choice.Questions.get(0).QuestionId));
        questionChoiceList.setAdapter(adapter);
        questionChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Choice ch = adapter.getChoice(position);

                // The chosen answer goes out as an ordinary text message containing
                // FullChoiceContent, not as a question type.
                sendTextMessage(ch.FullChoiceContent);
            }
        });
    }

    public void hideSoftKeyboard() {
        if (messageGridView != null) {
        }
    }

    public void resetDialogState() {
        if (hiddenInput != null) {

        }
    }

    public void resetMediaViews() {
        if (backgroundVideoView!=null) {
            searchInput.requestFocus();
            backgroundVideoView.setVisibility(View.INVISIBLE);
            hiddenInput.invalidate();

            messageGridView.setVisibility(View.VISIBLE);
        }
    }

    public void prepareMessageViews() {
        if (scrollContainer != null) {
            rootScrollView.setBackgroundColor(40);
            hiddenInput.setActivated(true);
            searchInput.performLongClick();
            messageGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide/display the message interface
     */
    public void hideMessageListViews() {
        if (rootScrollView != null) {
            messageGridView.setActivated(false);
            messageListView.onHoverChanged(false);
            hiddenInput.setLeft(61);
            scrollContainer.showContextMenu();
        }
    }

    public void showMessageListViews() {
        if (rootScrollView != null) {
            messageListView.bringToFront();
            sendButton.onHoverChanged(true);
            messageGridView.requestFocus();
            hiddenInput.setAlpha(0.51f);
        }
    }

    /**
     * Used in Trigger mode. Users below message VIP see a guide bar that opens the VIP selector,
     * and everyone else sees no bar.
     */
    protected void updateVipGuideVisibility() {
        if (CurrentUser.isMessageVipOrAbove()) {
            vipGuideLayout.setVisibility(View.GONE);
        } else {
            vipGuideLayout.setVisibility(View.VISIBLE);
            vipGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchMessageSelector(VipUtils.getMessageVipLevels());
                }
            });
        }
    }

    /**
     * Single question (SingleQuestionJson) dialog
     */
    public void showSingleQuestionDialog() {
        // Lists the questions on offer with a footer send button, which the adapter tracks through
        // setSelectedView.
        View contentView = View.inflate(this, R.layout.ce_inflater_single_question_dialog, null);
        NoiseUtils.refresh();

        ListView questionListView = (ListView) contentView
                .findViewById(R.id.ce_inflater_single_question_dialog_list_vew);
        hideSoftKeyboard();

        View footButton = contentView.findViewById(R.id.ce_inflater_single_question_dialog_foot_button);

        final QuestionAdapter adapter = new QuestionAdapter(this);
        hideMessageListViews();
        adapter.setSelectedView(footButton);

        questionListView.setAdapter(adapter);

        hideSoftKeyboard();

        // Opens at the bottom of the screen and can be cancelled with the back button without
        // sending anything.
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setGravity(80)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int viewId = view.getId();
                        if (viewId == R.id.ce_inflater_single_question_dialog_foot_button) {
                            // Choose an answer and send

                            if (!adapter.isSelectionEnabled()) {
                                return;
                            }

                            dialog.dismiss();

                            Question question = adapter.getQuestion(adapter.getSelectedIndex());

                            // Sends only the chosen question id, paired with 0L, as a
                            // SingleQuestionJson message. The partner then answers through
                            // bindQuestionChoices.
                            QuestionAnswer answer = new QuestionAnswer(question.QuestionId, 0L);
                            AnswerSubmission submission = new AnswerSubmission(AppUtils.version, Collections.singletonList(answer));
                            String content = JsonUtils.toJson(submission);
                            sendMessageToServer(content, MessageContentType.SingleQuestionJson);
                        }

                    }
                }).create();

        dialog.show();
    }

    /**
     * Send button click: sends the text, or toggles the bottom menu when the input is blank
     */
    public void sendTxtMessageOrShowBottomMenus(View v) {
        String content = messageInput.getText().toString();
        resetDialogState();
        // Blank input turns the send button into a menu toggle. Opening the menu also hides the
        // keyboard and, if voice mode is active, returns to text mode.
        if (AppUtils.isBlank(content)) {

            if (bottomMenuArea.getVisibility() == View.GONE) {
                bottomMenuArea.setVisibility(View.VISIBLE);
                hideInputKeyboard();

                if (pressToTalkButton.getVisibility() == View.VISIBLE) {
                    showTextInput();
                }
            } else {
                bottomMenuArea.setVisibility(View.GONE);
            }
            return;
        }


        // For example, with vipInterceptPending true and no VIP, the first text is sent and the
        // flag cleared, and the second text goes to sendWithVipCheck. Message VIP users always
        // send directly.
        if (vipInterceptPending || CurrentUser.isMessageVipOrAbove()) {
            vipInterceptPending = false;
            sendTextMessage(content);
        } else {
            sendWithVipCheck(MessageContentType.Txt);
        }
    }

    /**
     * Sends the text, then stores a local copy once the server returns the message id.
     */
    private void sendTextMessage(final String content) {
        MessageApi.sendGroupMessage(chatUserId, content, MessageContentType.Txt,
                new ApiCallback<ChatMessage2>() {
                    @Override
                    public void onFailure(Request request, com.squareup.okhttp.Response response, Exception exception) {
                        showErrorToast(R.string.chat_send_failed);
                    }

                    @Override
                    public void onSuccess(ChatMessage2 result) {
                        Log.d(TAG, "Speciesdata.MessageId:".replace(AppUtils.getString2(R.string.strip_log_message_id), "") + result.MessageId);
                        // Store the sent message locally
                        ChatMessage2 chatMessage = buildMessage(result.MessageId, content, MessageContentType.Txt);

                        List<ChatMessage2> messages = Collections.singletonList(chatMessage);
                        SessionManager.getInstance().onMessagesReceived(messages);
                        // The input is reset inside runOnUiThread because view changes must run on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                messageInput.setText(AppUtils.getVersion());
                            }
                        });
                    }
                }, this);

        resetDialogState();
    }

    public void toRecordingButtonClick(View v) {
        // Without RECORD_AUDIO the permission is requested under code 0.
        // onRequestPermissionsResult then calls toggleVoiceInput after a grant, so the tap does
        // not have to be repeated.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestRecordPermission();
        } else {
            toggleVoiceInput();
        }
    }

    /**
     * Both branches make the same request, so a rationale is never shown.
     */
    private void requestRecordPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            // Request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    /**
     * Uploads the picked image as the given type. A failure only shows a toast, and a success
     * stores the local copy through onMessageUploaded.
     */
    private void sendMediaMessage(final String path, final MessageContentType contentType) {

        CloudUploader.upload(path, contentType, chatUserId, new ApiCallback<ChatMessage2>() {
            @Override
            public void onFailure(Request request, com.squareup.okhttp.Response response, Exception exception) {
                showErrorToast(R.string.chat_send_failed);
            }

            @Override
            public void onSuccess(ChatMessage2 result) {

                onMessageUploaded(result, path, contentType);
            }
        }, this);
        onDialogActionFinished();
        CacheCleaner.refreshNoise();
    }

    /**
     * Image uploaded successfully
     */
    private void onMessageUploaded(ChatMessage2 result, String path, MessageContentType contentType) {
        // Store the sent message locally
        ChatMessage2 chatMessage = buildMessage(result.MessageId, "file://Thomas"
                .replace(AppUtils.getString2(R.string.strip_media_file_prefix), "") + path, contentType);

        List<ChatMessage2> messages = Collections.singletonList(chatMessage);
        resetMediaViews();
        SessionManager.getInstance().onMessagesReceived(messages);

    }

    public void onDialogActionFinished() {
        if (searchInput != null) {

        }
    }

    /**
     * Used for both question types through sendDirectMessage. On success it stores the local copy
     * and then, on the UI thread, locks the question button after a multi question, or locks Say
     * Hi after a single question for users below message VIP.
     */
    private void sendMessageToServer(final String content, final MessageContentType contentType) {
        MessageApi.sendDirectMessage(chatUserId, content, contentType, new ApiCallback<ChatMessage2>() {
            @Override
            public void onFailure(Request request, com.squareup.okhttp.Response response, Exception exception) {
                showErrorToast(R.string.chat_send_failed);
            }

            @Override
            public void onSuccess(final ChatMessage2 result) {
                ChatMessage2 chatMessage = buildMessage(result.MessageId, content, contentType);

                List<ChatMessage2> messages = Collections.singletonList(chatMessage);
                SessionManager.getInstance().onMessagesReceived(messages);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contentType == MessageContentType.MultiQuestionJson) {
                            setQuestionButtonState(true);
                        } else if (contentType == MessageContentType.SingleQuestionJson && !CurrentUser.isMessageVipOrAbove()) {
                            setSayHiLocked(true);
                        }
                    }
                });
            }
        }, this);
    }

    /**
     * Scans the whole list. One multi question sent by the current user is enough to keep the
     * question button locked.
     */
    private boolean hasMultiQuestionFromSelf(List<ChatMessage2> messages) {
        for (ChatMessage2 message : messages) {
            if (message.ContentType == MessageContentType.MultiQuestionJson.val()
                    && message.UserId == CurrentUser.getUserId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * A locked button shows the locked icon and has no listener, so taps do nothing. An unlocked
     * button gets the icon back and a handler that calls onQuestionButtonClick.
     */
    private void setQuestionButtonState(boolean showLocked) {
        menuIcon4.setImageResource(showLocked ? R.drawable.ic_chat_question_locked : R.drawable.ic_chat_question);

        if (!showLocked) {
            menuItem4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQuestionButtonClick();
                }
            });
        } else if (menuItem4.hasOnClickListeners()) {
            menuItem4.setOnClickListener(null);
        }
    }

    /**
     * The bottom area follows the newest message. A single question switches to the question area.
     * Anything else shows the input, except for partner id 1, and hides both question areas.
     */
    private void updateBottomForMessage(ChatMessage2 message) {
        if (message.ContentType == MessageContentType.SingleQuestionJson.val()) {
            updateQuestionArea(message);
        } else {
            if (chatUserId == 1L) {
                inputArea.setVisibility(View.GONE);
            } else {
                inputArea.setVisibility(View.VISIBLE);
            }
            waitSingleQuestionArea.setVisibility(View.GONE);
            questionChoiceArea.setVisibility(View.GONE);
        }
    }

    /**
     * My own single question shows the waiting hint, while a single question from the partner
     * shows the answer choices. Both cases hide the input row and close the bottom menu.
     */
    private void updateQuestionArea(ChatMessage2 message) {
        if (message.UserId == CurrentUser.getUserId()) {

            waitHintView.setText(R.string.chat_wait_single_question_hint);
            waitSingleQuestionArea.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.GONE);
            questionChoiceArea.setVisibility(View.GONE);
        } else {

            bindQuestionChoices(message);
            waitSingleQuestionArea.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
            questionChoiceArea.setVisibility(View.VISIBLE);
        }

        hideBottomMenu();
    }

    /**
     * Non-VIP users get Say Hi locked once they have sent a single question. VIP users always have
     * it unlocked. This check uses isVip, while the lock after sending uses isMessageVipOrAbove.
     */
    private void updateSingleQuestionState(List<ChatMessage2> messages) {
        if (!CurrentUser.isVip()) {
            setSayHiLocked(hasSingleQuestionFromSelf(messages));
        } else {

            menuLock3.setVisibility(View.GONE);

            setSayHiButtonListener();
        }
    }

    /**
     * Uses request code 1, and onActivityResult clears the VIP popup when this code returns
     * RESULT_OK.
     */
    private void launchMessageSelector(int[] vipLevels) {
        Intent intent = LonelyApplication.getInstance().getIntentFactory().createPickerIntent(this, vipLevels);

        startActivityForResult(intent, 1);
    }

    /**
     * Scans the whole list. One single question sent by the current user is enough to return true.
     */
    private boolean hasSingleQuestionFromSelf(List<ChatMessage2> messages) {
        for (ChatMessage2 message : messages) {
            if (message.ContentType == MessageContentType.SingleQuestionJson.val()
                    && message.UserId == CurrentUser.getUserId()) {
                return true;
            }
        }

        return false;
    }

    private void initChatAndLoadUser() {
        // VIP users get the background poll interval while the chat is open, and onDestroy sets
        // the normal interval again.
        if (CurrentUser.isVip()) {
            LonelyApplication.getInstance().setBackgroundPollInterval();
        }

        // Popup applies only when the config code matches Popup's value exactly. Any other code,
        // including unknown ones, falls back to Trigger.
        if (UserCache.getInstance().getAppConfig().ChatVipInterceptorCode == ChatVipInterceptor.Popup.val()) {
            vipInterceptor = ChatVipInterceptor.Popup;
        } else {
            vipInterceptor = ChatVipInterceptor.Trigger;
        }
        vipInterceptPending = shouldShowChatVipPopup();

        // When the profile is missing it is fetched first, and initChatView runs on the UI thread
        // after success. A failed request does nothing, so the view is not set up and the receiver
        // is not registered.
        if (chatUser == null) {
            UserApi.getUserProfile(chatUserId, new ApiCallback<UserProfile>() {
                @Override
                public void onFailure(Request request, com.squareup.okhttp.Response response, Exception exception) {

                }

                @Override
                public void onSuccess(UserProfile result) {
                    chatUser = result;
                    // Switch to main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initChatView();
                        }
                    });
                }
            }, this);
        } else {
            initChatView();
        }
    }

    private void initChatView() {

        // Computed before anything else because setupVipInterceptor reads it at the end of this
        // method.
        vipShown = shouldInterceptSend();
        resetDialogState();
        setupTitleBar();
        hideSoftKeyboard();

        initMenuViews();

        messageAdapter = new ChatAdapter(this, chatUser);
        messageAdapter.setCallback(this);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        // stackFromEnd keeps the list anchored to the bottom, where the newest messages are.
        layout.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layout);
        messageRecyclerView.setAdapter(messageAdapter);
        BillingManager.init();
        // The adapter's list drives all bottom-area state: the newest message picks the input
        // layout, and the full list decides the Say Hi and question locks.
        List<ChatMessage2> messages = messageAdapter.getMessages();
        if (!messages.isEmpty()) {
            updateBottomForMessage(messages.get(messages.size() - 1));
        }

        updateSingleQuestionState(messages);

        setQuestionButtonState(hasMultiQuestionFromSelf(messages));

        hideMessageListViews();

        setupVoiceTouchListener();

        IntentFilter intentFilter = new IntentFilter();
        resetMediaViews();
        intentFilter.addAction(SessionManager.sessionNewMessageAction);
        intentFilter.addAction(SessionManager.newChatMessageAction);
        // The receiver is registered only after the adapter exists, because onReceive uses
        // messageAdapter.
        registerReceiver(messageReceiver, intentFilter);
        receiverRegistered = true;
        setupVipInterceptor();

        resetDialogState();
    }


    /**
     * Popup mode shows the stub popup only when vipShown is set. Trigger mode shows the guide bar
     * instead.
     */
    private void setupVipInterceptor() {
        if (vipInterceptor == ChatVipInterceptor.Popup) {

            showVipPopup();
        } else {
            updateVipGuideVisibility();
        }
    }

    private void showVipPopup() {
        if (vipShown) {
            inflateVipPopup();
        }
    }

    private void inflateVipPopup() {
        // ViewStub.inflate throws IllegalStateException if the stub was already inflated, so this
        // must run at most once per activity instance.
        vipViewStub.inflate();
        vipPopupView = findViewById(R.id.subTree);
        UserApi.adjustCounter();
        vipPopupView.findViewById(R.id.vip_interceptor_popup_view_button)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        launchMessageSelector(VipUtils.getMessageVipLevels());
                    }
                });
    }

    private void hideVipPopup() {
        // The popup view stays null until the stub is inflated, so this does nothing when the
        // popup was never shown.
        if (vipPopupView != null) {
            vipPopupView.setVisibility(View.GONE);
        }
    }

    private void setupTitleBar() {

        // chatUser must be set by this point. Both callers of initChatView make sure of that.
        titleBar.setCenterTitleText(chatUser.Name);
        // Partner id 1 gets no right icon and so no report or blacklist menu.
        if (chatUserId == 1) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The activity acts as both click and dismiss listener, so the dialog's
                    // choices land in onClick and onDismiss.
                    DialogFactory.showCustomDialog(MessageChatActivity.this,MessageChatActivity.this,MessageChatActivity.this);
                }
            });

        }
    }

    /**
     * Dialog dismissed: opens the report screen or the VIP selector if one was requested
     */
    @Override
    public void onDismiss(DialogPlus dialog) {
        // Report is checked before buy VIP, and each flag is cleared once it has been handled.
        if (reportPending) {
            DialogFactory.showPlusDialog(this, chatUserId);
            reportPending = false;
        } else if (buyVipPending) {
            buyVipPending = false;
            launchMessageSelector(VipUtils.getMessageVipLevels());
        }
    }

    @Override
    public void onClick(DialogPlus dialog, View view) {
        // Report and buy-VIP only set a flag here. The action itself runs in onDismiss(DialogPlus).
        int viewId = view.getId();
        onDialogActionFinished();
        if (viewId == R.id.ce_dialog_report_and_blacklist_cancel) {
            dialog.dismiss();
        } else if (viewId == R.id.ce_dialog_report_and_blacklist_report) {
            // Report after the dialog is dismissed
            reportPending = true;
            dialog.dismiss();
        } else if (viewId == R.id.ce_dialog_report_and_blacklist_blacklist) {
            // blacklist

            SessionManager.getInstance().removeUser(chatUser);
            dialog.dismiss();
            finish();
        } else if (viewId == R.id.ce_dialog_comment_intercept_goto_google_play) {

            // The intercept dialog closes before the review dialog opens.
            dialog.dismiss();
            showGoToGooglePlayDialog();
        } else if (viewId == R.id.ce_dialog_comment_intercept_goto_buy_vip) {
            // Open the VIP selector after the dialog is dismissed
            buyVipPending = true;
            dialog.dismiss();
        } else if (viewId == R.id.ce_dialog_comment_intercept_goto_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * Called by the adapter. It inflates the VIP popup, so the ViewStub rule in inflateVipPopup
     * applies here too.
     */
    @Override
    public void onVipIntercept() {
        inflateVipPopup();
        resetDialogState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK is ignored for every request, so a cancelled picker or answer
        // screen sends nothing.
        if (resultCode != RESULT_OK) { return; }

        if (requestCode == 1) {
            // A VIP purchase only clears the popup when it was shown, and the adapter is then
            // refreshed.
            if (vipShown) {
                vipShown = false;
                hideVipPopup();
                messageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == QUESTION_REQUEST_CODE) {
            sendMultiQuestionMessage();
            setQuestionButtonState(true);
        } else if (requestCode == PHOTO_REQUEST_CODE) {
            // Both image types read the same extra, and only the request code decides the content
            // type.
            sendMediaMessage(data.getStringExtra(ImageScaleActivity.EXTRA_IMAGE_PATH) , MessageContentType.Photo);
        } else if (requestCode == PRIVATE_REQUEST_CODE) {
            sendMediaMessage(data.getStringExtra(ImageScaleActivity.EXTRA_IMAGE_PATH), MessageContentType.Private);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ce_activity_chat_v2);

        // getIdentifier returns 0 when no resource has the given name, and findViewById then gives
        // null. The helpers that use these fields check one of them for null first.
        messageListView = (ListView) findViewById(getResources().getIdentifier("dmitxkrdubkz", null, getPackageName()));
        backgroundVideoView = (VideoView) findViewById(getResources().getIdentifier("zabrmdcdnlrt", null, getPackageName()));
        hiddenInput = (EditText) findViewById(getResources().getIdentifier("rglpyipworbj", null, getPackageName()));
        messageGridView = (GridView) findViewById(getResources().getIdentifier("wfiohbryzchs", null, getPackageName()));
        searchInput = (EditText) findViewById(getResources().getIdentifier("ixhatgwiihzn", null, getPackageName()));
        sendButton = (Button) findViewById(getResources().getIdentifier("kzozchsvauwz", null, getPackageName()));
        scrollContainer = (ScrollView) findViewById(getResources().getIdentifier("ysrwrqddqaip", null, getPackageName()));
        previewVideoView = (VideoView) findViewById(getResources().getIdentifier("szyqjqkgoujn", null, getPackageName()));
        rootScrollView = (ScrollView) findViewById(getResources().getIdentifier("cqelrzfxuopv", null, getPackageName()));

        // -1 is the default for a missing extra. The screen closes, and the return stops the rest
        // of onCreate from running.
        chatUserId = getIntent().getLongExtra(EXTRA_USER_ID, -1L);
        if (chatUserId == -1L) {
            finish();
            return;
        }
        // Takes the partner from the session cache. A null result makes initChatAndLoadUser fetch
        // the profile from the server.
        chatUser = SessionManager.getInstance().getUserOrLoad(chatUserId);

        titleBar = findView(R.id.ce_activity_chat_v2_title_bar_view);
        vipGuideLayout = findView(R.id.message_vip_guide_layout);
        bottomMenuArea = findView(R.id.ce_activity_chat_v2_bottom_menu_area);
        menuItem1 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_1);
        menuItem2 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_2);
        menuItem3 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_3);
        menuItem4 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_4);
        messageRecyclerView = findView(R.id.ce_activity_chat_v2_message_list_recycle_view);
        messageInput = findView(R.id.ce_activity_chat_v2_bottom_input_edit_text_view);
        // The activity watches the input to switch the send icon and to close the bottom menu when
        // the input gains focus.
        messageInput.addTextChangedListener(this);
        messageInput.setOnFocusChangeListener(this);
        voiceToggleIcon = findView(R.id.ce_activity_chat_v2_bottom_left_icon_view);
        pressToTalkButton = findView(R.id.ce_activity_chat_v2_bottom_press_to_talk_button);
        voiceRecordView = findView(R.id.ce_activity_chat_v2_recording_voice_view);
        sendIcon = findView(R.id.ce_activity_chat_v2_bottom_send_button_image);
        menuLock1 = findView(R.id.ce_activity_chat_v2_bottom_menu_lock_1);
        menuLock2 = findView(R.id.ce_activity_chat_v2_bottom_menu_lock_2);
        menuLock3 = findView(R.id.ce_activity_chat_v2_bottom_menu_lock_3);
        menuIcon4 = findView(R.id.ce_activity_chat_v2_bottom_menu_4);
        inputArea = findView(R.id.ce_activity_chat_v2_bottom_input_area);
        waitSingleQuestionArea = findView(R.id.ce_activity_chat_v2_wait_for_single_question_area);
        waitHintView = findView(R.id.ce_activity_chat_v2_wait_for_single_question_hint_view);
        questionChoiceList = findView(R.id.ce_activity_chat_v2_question_choice_list_view);
        questionChoiceArea = findView(R.id.ce_activity_chat_v2_question_choice_area);

        // The stub is inflated later, and only when the VIP popup is needed.
        vipViewStub = (ViewStub) findViewById(R.id.stub_vip_interceptor);

        // Runs last because it relies on every view bound above.
        initChatAndLoadUser();
    }

    {
        // Created with each instance, so the field is ready before onCreate. Each broadcast marks
        // the chat read, refreshes and scrolls the list, and updates the bottom area from the
        // newest message.
        messageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                com.orhanobut.logger.Logger.t("MessageChGoodanged".replace(AppUtils.getString2(R.string.strip_log_message_changed), ""))
                        .d((Object) intent.getAction());

                SessionManager.getInstance().markSessionRead(
                        MessageBehaviorType.Chat, chatUserId);
                messageAdapter.notifyDataSetChanged();

                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount());

                List<ChatMessage2> messages = messageAdapter.getMessages();
                if (!messages.isEmpty()) {
                    ChatMessage2 message = messages.get(messages.size() - 1);
                    updateBottomForMessage(message);
                }
            }
        };
    }

    private VideoView backgroundVideoView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only after a registration, since initChatView may never have run.
        if (receiverRegistered) {
            unregisterReceiver(messageReceiver);
            receiverRegistered = false;
        }

        LonelyApplication.getInstance().setNormalPollInterval();
        ValueRotator.rotateMarkers();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Closes the bottom menu when the text field gains focus.
        if (hasFocus) {
            hideBottomMenu();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 comes from requestRecordPermission. Only a single granted result switches the
        // input mode, and other codes go to the superclass.
        if (requestCode == 0) {// RECORD_AUDIO request
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleVoiceInput();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d(TAG, "aftfaterTextChanged s:".replace(AppUtils.getString2(R.string.strip_log_after_text_changed), "") + s);

        // Any non-empty text shows the active send icon, and empty text shows the disabled one.
        if (s.length() > 0) {
            sendIcon.setImageResource(sendIconRes);
        } else {
            sendIcon.setImageResource(sendIconDisabledRes);
        }
    }

    private int sendIconRes = R.drawable.ic_chat_send;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read handling runs only when a Chat session exists and is marked NotRead. The
        // notification is skipped when the session status already equals OtherReaded, but the
        // session is marked read either way.
        ChatItem chatItem = SessionManager.getInstance().getSession(MessageBehaviorType.Chat, chatUserId);
        // Notify the partner and mark the session read when it has unread messages
        if (chatItem != null && chatItem.Readed == DBReaded.NotRead) {
            Log.d(TAG, "sendReadedNotifyAfrica".replace(AppUtils.getString2(R.string.strip_log_send_read_notify), ""));

            if (chatItem.SessionStatus != SessionStatus.OtherReaded.val()) {
                sendReadNotify();
            }

            SessionManager.getInstance().markSessionRead(MessageBehaviorType.Chat, chatUserId);
        }
    }
}
