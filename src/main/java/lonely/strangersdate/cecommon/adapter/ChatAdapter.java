/*
 * Shows one chat conversation as a RecyclerView list. Rows come from a message list loaded once
 * from SessionManager. Conversations other than id 1 also get a trailing hint row, plus a leading
 * profile card when the chat VIP interceptor is not Popup. getItemViewType maps each position to a
 * row type from the message's content type and sender, createHolder inflates the matching layout,
 * and bindItem fills it. Photo and audio rows load asynchronously and compare the holder's current
 * message with the one captured at bind time, so late results land only on the row that asked for
 * them. The current user's VIP level decides blurring, tap interception and how contact details
 * appear.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.utils.AppUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import java.util.Date;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.AudioPlayerView;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.AnswerSubmit;
import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.ui.activity.message.MessageChatActivity;
import lonely.strangersdate.cecommon.ui.activity.photo.ImageDetailActivity;
import lonely.strangersdate.cecommon.ui.activity.question.MatchRateActivity;
import lonely.strangersdate.cecommon.ui.activity.question.MultiQuestionAnswerActivity;
import lonely.strangersdate.cecommon.ui.activity.question.QuestionAnswerViewActivity;
import lonely.strangersdate.cecommon.ui.base.BaseAppActivity;
import lonely.strangersdate.cecommon.utils.AudioDuration;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.VipUtils;

/**
 * Maps positions onto messages. In conversation 1 a position is the message index. In Trigger mode
 * position 0 is the profile card, position p shows messages.get(p - 1), and the last position is
 * the hint. With 3 messages, Trigger gives 5 rows (card, messages 0 to 2, hint), while Popup gives
 * 4 rows (messages 0 to 2, hint).
 */
public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Receives taps on locked audio rows. AudioViewHolder calls it only when one has been set
     * through setCallback.
     */
    public interface ChatCallback {
        void onVipIntercept();
    }

    //config
    protected Activity activity;
    /**
     * Taken from profile.Id in initialize. The value 1 selects the layout without extra rows, and
     * it turns off profile clicks and VIP interception.
     */
    protected long conversationId;
    private Context context;

    //user
    private String otherIconUrl;
    private String myIconUrl;
    /**
     * Captured once at construction. It is compared with message.UserId to pick sent or received
     * layouts, and with ToUserId to decide who may answer a question.
     */
    private long myUserId;

    //data
    private UserProfile profile;//会话中对方用户
    private LayoutInflater inflater;
    /**
     * Filled only in initialize and never reassigned. Every position lookup indexes this list
     * directly, and getMessages hands out the same reference.
     */
    private List<ChatMessage2> messages;

    private ChatCallback callback;
    /**
     * Read once at construction and used for the row layout. shouldInterceptVip reads the app
     * config again on every call instead of using this field.
     */
    private CoreEnums.ChatVipInterceptor vipInterceptor;

    /**
     * View type ids shared by getItemViewType and createHolder. Each id must stay distinct, or a
     * row would be inflated with the wrong holder class and fail its cast in bindItem.
     */
    private final int TYPE_PROFILE_CARD = 0;

    private final int TYPE_RECEIVED_TEXT = 1;
    private final int TYPE_RECEIVED_PHOTO = 2;
    private final int TYPE_RECEIVED_AUDIO = 3;
    private final int TYPE_RECEIVED_QUESTION = 4;

    private final int TYPE_SENT_TEXT = 5;
    private final int TYPE_SENT_PHOTO = 6;
    private final int TYPE_SENT_AUDIO = 7;
    private final int TYPE_SENT_QUESTION = 8;

    private final int TYPE_MULTI_ANSWER = 9;

    private final int TYPE_HINT = 10;

    /**
     * One shared listener used by the other user's avatars and by the profile card body. It always
     * opens the conversation's profile, whichever row was tapped.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openProfile(profile);
        }
    };

    /**
     * Construction already loads the message page and marks the chat session read, because
     * initialize does both.
     */
    public ChatAdapter(BaseActivity activity, UserProfile profile){
        initialize(activity, profile);
    }

    /**
     * Shows a gender placeholder both while loading and for an empty URI: Male gets the male
     * drawable and any other value gets the female one. Results are cached in memory and on disk
     * and decoded as RGB_565.
     */
    private DisplayImageOptions buildAvatarOptions(CoreEnums.Gender gender) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(gender == CoreEnums.Gender.Male ? R.drawable.default_avatar_male
                        : R.drawable.default_avatar_female)
                .showImageOnLoading(gender == CoreEnums.Gender.Male ? R.drawable.default_avatar_male
                        : R.drawable.default_avatar_female).build();
    }

    // finds the answer message that belongs to the given question message
    private String findAnswerContent(long questionMessageId) {
        // Linear scan over the loaded page. Only MultiQuestionAnswerJson messages are parsed as
        // AnswerSubmit. The first one whose QuestionMessageId matches returns its raw JSON, and
        // contents that do not parse are skipped.
        for (ChatMessage2 message : messages) {
            if (message.ContentType != CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                continue;
            }
            AnswerSubmit answer = JsonUtils.fromJson(message.Content,
                    new TypeToken<AnswerSubmit>() {});
            if (answer != null && answer.QuestionMessageId == questionMessageId) {
                return message.Content;
            }
        }
        return "litters".replace(AppUtils.getString2(R.string.mask_answer_not_found), "");
    }

    /**
     * Same result as calling DateUtils.formatChatTime directly. Some branches of bindItem call
     * that directly and others go through here.
     */
    private String formatTime(Date date) {
        return DateUtils.formatChatTime(date);
    }

    /**
     * The hint label depends on who sent the answer. Tapping it opens the answer viewer with the
     * other user's avatar, the question JSON looked up by id, and this answer's JSON.
     */
    private void bindMultiAnswer(RecyclerView.ViewHolder holder, final ChatMessage2 message) {
        MultiAnswerViewHolder answerHolder = (MultiAnswerViewHolder) holder;
        answerHolder.time.setText(formatTime(message.Time));
        // Compares against CurrentUser at bind time rather than the myUserId cached in initialize.
        if (message.UserId == CurrentUser.getUserId()) {
            answerHolder.hint.setText(R.string.multi_answer_hint_mine);
        } else {
            answerHolder.hint.setText(R.string.multi_answer_hint_other);
        }
        answerHolder.hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer JSON is parsed on each tap, not when the row is bound. Its
                // QuestionMessageId keys findQuestionContent.
                AnswerSubmit answer = JsonUtils.fromJson(message.Content,
                        new TypeToken<AnswerSubmit>() {});
                Intent intent = QuestionAnswerViewActivity.createIntent(context, otherIconUrl,
                        findQuestionContent(answer.QuestionMessageId), message.Content);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The title comes from the parsed AnswerSubmission's Content. The default title is used when
     * parsing yields null or the content is blank. The action button is always shown with the
     * label the caller passes: answer for received rows, view for sent ones.
     */
    private void bindMultiQuestion(RecyclerView.ViewHolder holder, final ChatMessage2 message, int buttonTextRes) {
        QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
        AnswerSubmission questionMessage = JsonUtils.fromJson(message.Content, new TypeToken<AnswerSubmission>() {});
        if (questionMessage != null && !AppUtils.isBlank(questionMessage.Content)) {
            questionHolder.content.setText(questionMessage.Content);
        } else {
            questionHolder.content.setText(R.string.question_default_title);
        }
        questionHolder.actionButton.setVisibility(View.VISIBLE);
        questionHolder.actionButton.setText(buttonTextRes);
        questionHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only the receiver of the question can answer it or see the result
                if (message.ToUserId == myUserId) {
                    // A question already marked Readed opens the match result. Otherwise the
                    // answer screen opens, and its result comes back to the activity under
                    // MULTI_QUESTION_CONTENT_TYPE.
                    if (message.Readed == CoreEnums.DBReaded.Readed) {
                        openAnswerResult(message);
                    } else {
                        Intent intent = new Intent(activity, MultiQuestionAnswerActivity.class);
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_QUESTIONS_JSON, message.Content);
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_HEAD_URL, otherIconUrl);
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_MESSAGE_ID, message.MessageId);
                        // The value sent as the user id is the conversation id, which initialize
                        // took from the other user's profile.Id.
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_USER_ID, conversationId);
                        activity.startActivityForResult(intent, MessageChatActivity.MULTI_QUESTION_CONTENT_TYPE);
                    }
                }
            }
        });
    }

    /**
     * Both sent and received photo rows come here. A non-VIP user tapping anything other than a
     * plain Photo, which for these rows means a Private photo, is sent to the VIP screen with
     * levels from VipUtils. The sender's own Private photos are included.
     */
    private void openPhoto(View view, ChatMessage2 message) {
        if (!CurrentUser.isVip() && message.ContentType != CoreEnums.MessageContentType.Photo.val()) {
            int[] payTypes = VipUtils.getMessageVipLevels();
            Intent intent = LonelyApplication.getInstance().getIntentFactory().createVipIntent(context, payTypes);
            context.startActivity(intent);
        } else {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int[] location = new int[2];
            // Absolute screen coordinates of the thumbnail's top-left corner. For example, a 200
            // by 150 view at (40, 600) passes x 40, y 600, width 200 and height 150 to the detail
            // screen.
            view.getLocationOnScreen(location);
            int width = view.getWidth();
            int height = view.getHeight();
            Bundle bundle = new Bundle();
            bundle.putString(ImageDetailActivity.EXTRA_URL, message.Content);
            bundle.putInt(ImageDetailActivity.EXTRA_X, location[0]);
            bundle.putInt(ImageDetailActivity.EXTRA_Y, location[1]);
            bundle.putInt(ImageDetailActivity.EXTRA_WIDTH, width);
            bundle.putInt(ImageDetailActivity.EXTRA_HEIGHT, height);
            Intent intent = new Intent(activity, ImageDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Passing 0 and 0 turns off the default activity transition. The start bounds travel
            // in the extras.
            activity.overridePendingTransition(0, 0);
        }
    }

    private void loadMyAvatar(ImageView view) {
        // Uses MY_AVATAR_OPTIONS. The sent text branch then requests the same URL again with
        // SENT_OPTIONS.
        ImageLoader.getInstance().displayImage(myIconUrl, view, ImageOptions.MY_AVATAR_OPTIONS);
    }

    private void setContactText(TextView view, int formatRes, String value) {
        // The value is the single format argument of the string resource. For example, a format
        // resource with one placeholder gets the contact string put in its place.
        view.setText(context.getString(formatRes, value));
    }

    /**
     * Only a VipLevel whose value is at least DiamondVip's shows the profile's real contact. A
     * blank contact at that level falls back to a filled-in template, while lower levels always
     * get the locked template even when a contact exists.
     */
    private void bindContact(TextView view, String contact, int formatRes) {
        if (CurrentUser.getUserProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val()) {
            if (AppUtils.isBlank(contact)) {
                setContactText(view, formatRes,
                        context.getString(R.string.contact_template_diamond)
                        .replace("pinvolveohibxdxitpr".replace(AppUtils.getString2(R.string.mask_diamond_target_first), ""),
                        "show's".replace(AppUtils.getString2(R.string.mask_diamond_value_first), ""))
                        .replace("czfcsalmon,ynoqvckt".replace(AppUtils.getString2(R.string.mask_diamond_target_second), ""),
                        "Beach".replace(AppUtils.getString2(R.string.mask_diamond_value_second), ""))
                        .replace("cnnxidobibkhsession".replace(AppUtils.getString2(R.string.mask_diamond_target_third), ""),
                        "pandas.".replace(AppUtils.getString2(R.string.mask_diamond_value_third), "")));
            } else {
                setContactText(view, formatRes, contact);
            }
        } else {
            setContactText(view, formatRes,
                    context.getString(R.string.contact_template_locked)
                    .replace("nxbrawveplaneemqh".replace(AppUtils.getString2(R.string.mask_locked_target_first), ""),
                    "EDR6.5".replace(AppUtils.getString2(R.string.mask_locked_value_first), ""))
                    .replace("ekrkzxkezbefossilo".replace(AppUtils.getString2(R.string.mask_locked_target_second), ""),
                    "calling".replace(AppUtils.getString2(R.string.mask_locked_value_second), ""))
                    .replace("msunderrjwrllhgfi".replace(AppUtils.getString2(R.string.mask_locked_target_third), ""),
                    "\u03c04-DQPSK".replace(AppUtils.getString2(R.string.mask_locked_value_third), "")));
        }
    }

    /**
     * Order matters: activity and context come first because the inflater and later binds use
     * them. conversationId comes from profile.Id before the message page is read with it.
     */
    private void initialize(BaseActivity activity, UserProfile profile){
        this.activity = activity;
        this.context = activity;
        myUserId = CurrentUser.getUserId();
        myIconUrl = CurrentUser.getUserProfile().IconUrl;
        conversationId = profile.Id;
        vipInterceptor = UserCache.getInstance().getAppConfig().getChatVipInterceptor();
        this.inflater = LayoutInflater.from(activity);
        // Page 1, up to 100 messages, fetched only here; the adapter never reloads it.
        messages = SessionManager.getInstance().getMessages(conversationId, 1, 100);
        try {
            this.profile = profile;
            otherIconUrl = this.profile.IconUrl;
        } catch (Exception e) {
            otherIconUrl = "inventor".replace(AppUtils.getString2(R.string.mask_default_icon_url), "");
        }
        // Runs last, after conversationId is set, because the session to mark is keyed by it.
        markSessionRead();
    }

    /**
     * The read label replaces the given text whenever the session status is OtherReaded. Either
     * way the view becomes visible.
     */
    private void updateReadStatus(ChatItem session, TextView view, String text) {
        if (session.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
            view.setText(R.string.chat_hint_read);
        } else {
            view.setText(text);
        }
        view.setVisibility(View.VISIBLE);
    }

    private void openAnswerResult(ChatMessage2 message) {
        Intent intent = new Intent(context, MatchRateActivity.class);
        intent.putExtra(MatchRateActivity.EXTRA_CHAT_USER_HEAD, otherIconUrl);
        intent.putExtra(MatchRateActivity.EXTRA_QUESTION_MESSAGE, message.Content);
        // The answer is looked up by this question's own MessageId among the loaded messages.
        intent.putExtra(MatchRateActivity.EXTRA_ANSWER_MESSAGE, findAnswerContent(message.MessageId));
        context.startActivity(intent);
    }

    private String findQuestionContent(long messageId) {
        // First message with the same MessageId wins. A message outside the loaded page of 100 is
        // not found, and the fallback below is returned.
        for (ChatMessage2 message : messages) {
            if (message.MessageId == messageId) {
                return message.Content;
            }
        }
        return "whose".replace(AppUtils.getString2(R.string.mask_question_not_found), "");
    }

    private void loadOtherAvatar(ImageView view) {
        // Avatars of received rows use RECEIVED_OPTIONS. The profile listener is added only
        // outside the system conversation.
        ImageLoader.getInstance().displayImage(otherIconUrl, view, ImageOptions.RECEIVED_OPTIONS);
        // the system conversation (id 1) has no profile to open
        if (profile.Id != 1L) {
            view.setOnClickListener(profileClickListener);
        }
    }

    /**
     * Fills the card from the conversation's profile: head image, big image with gender
     * placeholders, a formatted summary, and four contact lines through bindContact.
     */
    private void bindProfileCard(RecyclerView.ViewHolder holder) {
        ProfileCardViewHolder cardHolder = (ProfileCardViewHolder) holder;
        ImageLoader.getInstance().displayImage(otherIconUrl, cardHolder.headIcon, ImageOptions.RECEIVED_OPTIONS);
        ImageLoader.getInstance().displayImage(profile.BigIconUrl, cardHolder.bigIcon,
                buildAvatarOptions(CoreEnums.Gender.valueOf(profile.Gender)));
        cardHolder.profileText.setText(ProfileOptions.formatProfileSummary(profile));
        bindContact(cardHolder.contactFirst, profile.ContactA, R.string.contact_format_a);
        bindContact(cardHolder.contactSecond, profile.ContactB, R.string.contact_format_b);
        bindContact(cardHolder.contactThird, profile.ContactC, R.string.contact_format_c);
        bindContact(cardHolder.contactOther, profile.ContactOther, R.string.contact_format_other);
        // The say-hi button shows only while the loaded page is empty, that is when the list holds
        // just the card and the hint.
        if (messages.isEmpty()) {
            cardHolder.sayHiButton.setVisibility(View.VISIBLE);
        } else {
            cardHolder.sayHiButton.setVisibility(View.GONE);
        }
    }

    private void markSessionRead() {
        // Marks the Chat behaviour type for this conversation id. SayHiChat sessions are not
        // touched here.
        SessionManager.getInstance().markSessionRead(CoreEnums.MessageBehaviorType.Chat, conversationId);
    }

    private void bindHint(RecyclerView.ViewHolder holder) {
        // The last message comes from SessionManager, not from the loaded list, so it can be newer
        // than the rows shown.
        ChatMessage2 lastMessage = getLastMessage();
        TextView hintView = ((HintViewHolder) holder).hint;
        ChatItem session = SessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, conversationId);
        if (session == null) {
            // A conversation with no Chat session falls back to its SayHiChat session.
            session = SessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, conversationId);
        }
        if (lastMessage != null) {
            int contentType = lastMessage.ContentType;
            if (lastMessage.UserId == myUserId) {
                // Raw content types below 10 take the ordinary-message branch, so the question
                // branches below are reached only for values of 10 or more.
                if (contentType < 10) {
                    updateReadStatus(session, hintView,
                            context.getString(R.string.chat_hint_sent_template)
                            .replace("57 hailedgnuhnsztbcoe"
                            .replace(AppUtils.getString2(R.string.mask_sent_hint_target_first), ""),
                            "Smits".replace(AppUtils.getString2(R.string.mask_sent_hint_value_first), ""))
                            .replace("djoxtpmvKofizwkq".replace(AppUtils.getString2(R.string.mask_sent_hint_target_second), ""),
                            "suggest".replace(AppUtils.getString2(R.string.mask_sent_hint_value_second), ""))
                            .replace("v1957smxfmnililn".replace(AppUtils.getString2(R.string.mask_sent_hint_target_third), ""),
                            "Amateur".replace(AppUtils.getString2(R.string.mask_sent_hint_value_third), "")));
                } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    // A sent single question shows a fixed label, without the read check the other
                    // own-message cases do.
                    hintView.setText(R.string.chat_hint_question_sent);
                    hintView.setVisibility(View.VISIBLE);
                } else if (contentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    updateReadStatus(session, hintView, context.getString(R.string.chat_hint_question_sent));
                    hintView.setVisibility(View.VISIBLE);
                } else if (contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    updateReadStatus(session, hintView,
                            context.getString(R.string.chat_hint_sent_template)
                            .replace("g(FEC)nuhnsztbcoe"
                            .replace(AppUtils.getString2(R.string.mask_answer_hint_target_first), ""),
                            "XP".replace(AppUtils.getString2(R.string.mask_answer_hint_value_first), ""))
                            .replace("practiceddjoxtpmvzwkq"
                            .replace(AppUtils.getString2(R.string.mask_answer_hint_target_second), ""),
                            "deployed".replace(AppUtils.getString2(R.string.mask_answer_hint_value_second), ""))
                            .replace("vsmxfmnililmixedn"
                            .replace(AppUtils.getString2(R.string.mask_answer_hint_target_third), ""),
                            "tinder".replace(AppUtils.getString2(R.string.mask_answer_hint_value_third), "")));
                }
            } else if (contentType < 10) {
                hintView.setVisibility(View.GONE);
            } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                hintView.setText(R.string.chat_hint_question_received);
                hintView.setVisibility(View.VISIBLE);
            } else if (contentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                hintView.setVisibility(View.GONE);
            } else if (contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                hintView.setVisibility(View.GONE);
            }
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private ChatMessage2 getLastMessage() {
        // Always asks SessionManager by conversation id, so the hint follows the session's latest
        // message.
        return SessionManager.getInstance().getLatestMessage(conversationId);
    }

    /**
     * All three conditions are needed: the user is below message VIP, the freshly read config is
     * Popup, and the conversation is not 1. In Trigger mode nothing is blurred or intercepted,
     * even for a non-VIP user.
     */
    private boolean shouldInterceptVip() {
        return !CurrentUser.isMessageVipOrAbove()
                && UserCache.getInstance().getAppConfig().getChatVipInterceptor() == CoreEnums.ChatVipInterceptor.Popup && profile.Id != 1L;
    }

    @Override
    public int getItemCount() {
        // For example, 5 messages give 5 rows in conversation 1, 6 in Popup mode and 7 otherwise.
        int count = messages.size();
        if (conversationId != 1L) {
            // popup mode adds the hint row, trigger mode adds the profile card and the hint row
            if (vipInterceptor == CoreEnums.ChatVipInterceptor.Popup) {
                count++;
            } else {
                count += 2;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage2 item;
        // The system conversation has no card or hint, so positions index the messages directly.
        if (conversationId == 1L) {
            item = messages.get(position);
        } else {
            // Checked before the card, so with no messages in Popup mode the single row, position
            // 0, is the hint.
            if (position == getItemCount() - 1) {
                return TYPE_HINT;
            }
            if (vipInterceptor == CoreEnums.ChatVipInterceptor.Trigger) {
                if (position == 0) {
                    return TYPE_PROFILE_CARD;
                }
                // The card occupies position 0, so message rows are shifted down by one.
                item = messages.get(position - 1);
            } else {
                item = messages.get(position);
            }
        }
        // ContentType is stored as an int and converted back to the enum before it is compared.
        CoreEnums.MessageContentType type = CoreEnums.MessageContentType.valueOf(item.ContentType);
        if (type == CoreEnums.MessageContentType.MultiQuestionAnswerJson) {
            return TYPE_MULTI_ANSWER;
        }
        // Private photos use the same layouts as plain photos. They differ only in blurring and in
        // tap handling.
        boolean isPhoto = type == CoreEnums.MessageContentType.Photo || type == CoreEnums.MessageContentType.Private;
        boolean isQuestion = type == CoreEnums.MessageContentType.SingleQuestionJson
                || type == CoreEnums.MessageContentType.MultiQuestionJson;
        if (item.UserId == myUserId) {
            if (type == CoreEnums.MessageContentType.Txt) {
                return TYPE_SENT_TEXT;
            }
            if (isPhoto) {
                return TYPE_SENT_PHOTO;
            }
            if (type == CoreEnums.MessageContentType.Recording) {
                return TYPE_SENT_AUDIO;
            }
            // Any other own content type falls through to the received text layout, which shows
            // the other user's avatar.
            return isQuestion ? TYPE_SENT_QUESTION : TYPE_RECEIVED_TEXT;
        }
        if (type == CoreEnums.MessageContentType.Txt) {
            return TYPE_RECEIVED_TEXT;
        }
        if (isPhoto) {
            return TYPE_RECEIVED_PHOTO;
        }
        if (type == CoreEnums.MessageContentType.Recording) {
            return TYPE_RECEIVED_AUDIO;
        }
        // Received rows of any other type also use the received text layout.
        return isQuestion ? TYPE_RECEIVED_QUESTION : TYPE_RECEIVED_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    /**
     * May be left unset or set to null; AudioViewHolder checks for null before calling it.
     */
    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    /**
     * Resolves the message with the same position mapping as getItemViewType. The card and hint
     * get an empty ChatMessage2 placeholder, which their bind paths do not read.
     */
    public void bindItem(ViewHolder holder, int position) {
        ChatMessage2 chatItem;
        if (this.conversationId == 1L) {
            chatItem = messages.get(position);
        } else if (position < getItemCount() - 1) {
            if (vipInterceptor == CoreEnums.ChatVipInterceptor.Trigger) {
                if (position == 0) {
                    chatItem = new ChatMessage2();
                } else {
                    chatItem = messages.get(position - 1);
                }
            } else {
                chatItem = messages.get(position);
            }
        } else {
            chatItem = new ChatMessage2();
        }
        // The view type is worked out again from the position, so it always agrees with the holder
        // created for it.
        switch (getItemViewType(position)) {
            case TYPE_PROFILE_CARD:
                bindProfileCard(holder);
                break;
            case TYPE_RECEIVED_TEXT:
                {
                    MessageViewHolder textHolder = (MessageViewHolder) holder;
                    loadOtherAvatar(textHolder.icon);
                    textHolder.content.setText(chatItem.Content);
                    textHolder.time.setText(DateUtils.formatChatTime(chatItem.Time));
                    // Loads the same avatar a second time with the same options that
                    // loadOtherAvatar just used.
                    ImageLoader.getInstance().displayImage(otherIconUrl, textHolder.icon, ImageOptions.RECEIVED_OPTIONS);
                    // Adds the blur only when the chat is intercepted. The text itself is still
                    // set in full above.
                    textHolder.applyVipBlur();
                    break;
                }
            case TYPE_RECEIVED_PHOTO:
                {
                    final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                    // The holder's message is replaced before the load starts, so the listener's
                    // identity check compares against the newest binding.
                    photoHolder.setMessage(chatItem);
                    loadOtherAvatar(photoHolder.icon);
                    photoHolder.time.setText(DateUtils.formatChatTime(chatItem.Time));
                    final ChatMessage2 photoMessage = chatItem;
                    // A recycled row drops the bitmap of the message it showed before.
                    photoHolder.photo.setImageDrawable(null);
                    // loadImage delivers the bitmap to the callback instead of a view, so the code
                    // can choose between showing it directly and blurring it.
                    ImageLoader.getInstance().loadImage(chatItem.Content, ImageOptions.RECEIVED_OPTIONS,
                            new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // A load that ends after the row was bound to another message is dropped.
                            if (photoHolder.message != photoMessage) {
                                return;
                            }
                            // A plain photo is shown sharp only when the chat is not intercepted.
                            // Private photos are always blurred, even for VIP users.
                            if (photoMessage.ContentType != CoreEnums.MessageContentType.Private.val() && !shouldInterceptVip()) {
                                photoHolder.photo.setImageBitmap(loadedImage);
                            } else {
                                // private photos and locked chats are shown blurred
                                Blurry.with(context).radius(16).sampling(10).async().from(loadedImage).into(photoHolder.photo);
                            }
                        }
                    });
                    break;
                }
            case TYPE_RECEIVED_AUDIO:
                {
                    final AudioViewHolder audioHolder = (AudioViewHolder) holder;
                    loadOtherAvatar(audioHolder.icon);
                    audioHolder.time.setText(formatTime(chatItem.Time));
                    // The unread dot shows only for recordings still marked NotRead; any other
                    // state hides it while keeping its space.
                    if (chatItem.Readed == CoreEnums.DBReaded.NotRead) {
                        audioHolder.readStatus.setVisibility(View.VISIBLE);
                    } else {
                        audioHolder.readStatus.setVisibility(View.INVISIBLE);
                    }
                    // Decides whether a tap plays the recording or goes to the VIP callback,
                    // according to the current interception state.
                    audioHolder.setupVipIntercept();
                    // Acts as the identity token that the download callback checks before it
                    // touches the row.
                    audioHolder.message = chatItem;
                    final ChatMessage2 downloadMessage = chatItem;
                    // A failed download leaves the row's duration label and player as they were
                    // bound.
                    AudioDownloader.download(chatItem.Content,
                            new ApiCallback<String>() {
                        @Override
                        public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {}

                        @Override
                        public void onSuccess(final String path) {
                            // runOnUiThread keeps all view changes on the main thread, whichever
                            // thread delivers the callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A download that ends after the row was bound to another
                                    // message is dropped.
                                    if (audioHolder.message != downloadMessage) {
                                        return;
                                    }
                                    try {
                                        // Milliseconds divided by 1000 in long arithmetic, then
                                        // joined to a suffix string. A 7,800 ms clip gives 7
                                        // followed by the suffix. String.valueOf receives an
                                        // already built string.
                                        audioHolder.duration.setText(String.valueOf(AudioDuration.getDuration(context,
                                                path) / 1000L + "Until'"
                                                .replace(AppUtils.getString2(R.string.mask_duration_suffix_received), "")));
                                    } catch (Exception e) {
                                        audioHolder.duration.setVisibility(View.INVISIBLE);
                                    }
                                    audioHolder.player.setAudioPath(path, true);
                                    audioHolder.player.setAudioAnimBackgroundRes(R.drawable.audio_anim_received);
                                    audioHolder.player.setPlayAnimation(true);
                                }
                            });
                        }
                    }, null);
                    final ChatMessage2 audioMessage = chatItem;
                    // Playback start hides the dot and records the read in SessionManager, keyed
                    // by the sender's id and the message id.
                    audioHolder.player.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
                        @Override
                        public void onPlayStop() {}

                        @Override
                        public void onPlayStart() {
                            audioHolder.readStatus.setVisibility(View.INVISIBLE);
                            SessionManager.getInstance().markMessageRead(audioMessage.UserId, audioMessage.MessageId);
                        }

                        @Override
                        public void onPlayComplete() {}
                    });
                    break;
                }
            case TYPE_RECEIVED_QUESTION:
                {
                    QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
                    loadOtherAvatar(questionHolder.icon);
                    questionHolder.time.setText(formatTime(chatItem.Time));
                    if (chatItem.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                        AnswerSubmission questionMessage = JsonUtils.fromJson(chatItem.Content, new TypeToken<AnswerSubmission>() {});
                        if (questionMessage != null) {
                            // Only the first entry of Questions is used; its id selects the title
                            // from QuestionStore.
                            Question question = QuestionStore.getQuestion(questionMessage.Questions.get(0).QuestionId);
                            questionHolder.actionButton.setVisibility(View.GONE);
                            questionHolder.content.setText(question.QuestionTitle);
                        }
                        // A single question hides the action button and ends the bind here, so the
                        // multi-question path below runs only for MultiQuestionJson.
                        break;
                    }
                    if (chatItem.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                        bindMultiQuestion(holder, chatItem, R.string.button_answer_question);
                    }
                    break;
                }
            case TYPE_SENT_TEXT:
                {
                    MessageViewHolder textHolder = (MessageViewHolder) holder;
                    loadMyAvatar(textHolder.icon);
                    textHolder.content.setText(chatItem.Content);
                    textHolder.time.setText(DateUtils.formatChatTime(chatItem.Time));
                    // The same view receives a second display request for the same URL, this time
                    // with SENT_OPTIONS.
                    ImageLoader.getInstance().displayImage(myIconUrl, textHolder.icon, ImageOptions.SENT_OPTIONS);
                    break;
                }
            case TYPE_SENT_PHOTO:
                {
                    PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                    photoHolder.setMessage(chatItem);
                    loadMyAvatar(photoHolder.icon);
                    photoHolder.time.setText(DateUtils.formatChatTime(chatItem.Time));
                    // displayImage ties the load to the view itself, so this branch has no
                    // identity check like the received one.
                    ImageLoader.getInstance().displayImage(chatItem.Content, photoHolder.photo, ImageOptions.SENT_OPTIONS);
                    break;
                }
            case TYPE_SENT_AUDIO:
                {
                    final AudioViewHolder audioHolder = (AudioViewHolder) holder;
                    loadMyAvatar(audioHolder.icon);
                    audioHolder.time.setText(formatTime(chatItem.Time));
                    // Sent recordings never show the unread dot. They get no VIP intercept and no
                    // playback listener.
                    audioHolder.readStatus.setVisibility(View.INVISIBLE);
                    audioHolder.message = chatItem;
                    final ChatMessage2 downloadMessage = chatItem;
                    // Downloads the clip and, if the row still shows this message, sets the
                    // duration and the sent-style player animation.
                    AudioDownloader.download(chatItem.Content,
                            new ApiCallback<String>() {
                        @Override
                        public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {}

                        @Override
                        public void onSuccess(final String path) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (audioHolder.message != downloadMessage) {
                                        return;
                                    }
                                    try {
                                        audioHolder.duration.setText(String.valueOf(AudioDuration.getDuration(context, path)
                                                / 1000L
                                                + "'such,".replace(AppUtils.getString2(R.string.mask_duration_suffix_sent), "")));
                                    } catch (Exception e) {
                                        // As for received recordings: the label is hidden and the
                                        // player is still set up.
                                        audioHolder.duration.setVisibility(View.INVISIBLE);
                                    }
                                    audioHolder.player.setAudioPath(path, true);
                                    audioHolder.player.setAudioAnimBackgroundRes(R.drawable.audio_anim_sent);
                                    audioHolder.player.setPlayAnimation(true);
                                }
                            });
                        }
                    }, null);
                    break;
                }
            case TYPE_SENT_QUESTION:
                {
                    QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
                    loadMyAvatar(questionHolder.icon);
                    if (chatItem.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                        AnswerSubmission questionMessage = JsonUtils.fromJson(chatItem.Content, new TypeToken<AnswerSubmission>() {});
                        if (questionMessage != null) {
                            // The title is looked up the same way as for received single
                            // questions, from the first entry's QuestionId.
                            Question question = QuestionStore.getQuestion(questionMessage.Questions.get(0).QuestionId);
                            questionHolder.time.setText(formatTime(chatItem.Time));
                            questionHolder.actionButton.setVisibility(View.GONE);
                            questionHolder.content.setText(question.QuestionTitle);
                        }
                        break;
                    }
                    if (chatItem.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                        bindMultiQuestion(holder, chatItem, R.string.button_view_question);
                    }
                    break;
                }
            case TYPE_MULTI_ANSWER:
                // Answers use the same layout whoever sent them; bindMultiAnswer only changes the
                // label.
                bindMultiAnswer(holder, chatItem);
                break;
            case TYPE_HINT:
                // The hint is not bound from a message; it reads the session's latest message
                // itself.
                bindHint(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Protected so a subclass can open profiles differently. The CHAT_TAG extra is set to true
     * before the profile screen starts.
     */
    protected void openProfile(UserProfile profile){
        Intent intent = LonelyApplication.getInstance().getIntentFactory().getProfileIntent(context, profile);
        intent.putExtra(BaseAppActivity.CHAT_TAG, true);
        context.startActivity(intent);
    }

    /**
     * Sent and received rows share holder classes but use different layouts, so each pair of
     * layouts must use the same view ids. An unknown view type yields null.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_PROFILE_CARD:
                viewHolder = new ProfileCardViewHolder(inflater.inflate(R.layout.item_chat_profile, parent, false));
                break;
            case TYPE_RECEIVED_TEXT:
                viewHolder = new MessageViewHolder(inflater.inflate(R.layout.item_chat_msg_received, parent, false));
                break;
            case TYPE_RECEIVED_PHOTO:
                viewHolder = new PhotoViewHolder(inflater.inflate(R.layout.item_chat_photo_received, parent, false));
                break;
            case TYPE_RECEIVED_AUDIO:
                viewHolder = new AudioViewHolder(inflater.inflate(R.layout.item_chat_audio_received, parent, false));
                break;
            case TYPE_RECEIVED_QUESTION:
                viewHolder = new QuestionViewHolder(inflater.inflate(R.layout.item_chat_question_received, parent, false));
                break;
            case TYPE_SENT_TEXT:
                viewHolder = new MessageViewHolder(inflater.inflate(R.layout.item_chat_msg_sent, parent, false));
                break;
            case TYPE_SENT_PHOTO:
                viewHolder = new PhotoViewHolder(inflater.inflate(R.layout.item_chat_photo_sent, parent, false));
                break;
            case TYPE_SENT_AUDIO:
                viewHolder = new AudioViewHolder(inflater.inflate(R.layout.item_chat_audio_sent, parent, false));
                break;
            case TYPE_SENT_QUESTION:
                viewHolder = new QuestionViewHolder(inflater.inflate(R.layout.item_chat_question_sent, parent, false));
                break;
            case TYPE_MULTI_ANSWER:
                viewHolder = new MultiAnswerViewHolder(inflater.inflate(R.layout.activity_chat_select_received, parent, false));
                break;
            case TYPE_HINT:
                viewHolder = new HintViewHolder(inflater.inflate(R.layout.item_chat_hint, parent, false));
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Returns the same list that positions index. Changing it without a matching notify call
     * leaves the row count and types out of step.
     */
    public List<ChatMessage2> getMessages() {
        return messages;
    }

    private class HintViewHolder extends ViewHolder {
        TextView hint;

        private HintViewHolder(View view) {
            super(view);
            // The only view the hint row binds; bindHint writes its text and visibility.
            hint = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    private class QuestionViewHolder extends ViewHolder {
        RoundedImageView icon;
        TextView time;
        TextView content;
        TextView actionButton;

        private QuestionViewHolder(View view) {
            super(view);
            icon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            time = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            content = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
            // The action button is looked up under the hint text view id in both question layouts.
            actionButton = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    private class AudioViewHolder extends ViewHolder implements View.OnClickListener {
        /**
         * Replaced on every bind; async callbacks compare it with the message they captured.
         */
        ChatMessage2 message;
        RoundedImageView icon;
        TextView time;
        AudioPlayerView player;
        ImageView readStatus;
        TextView duration;

        private AudioViewHolder(View view) {
            super(view);
            icon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            time = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            player = (AudioPlayerView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_audio_player);
            readStatus = (ImageView) view.findViewById(R.id.ce_inflater_chat_v2_recording_read_statue);
            duration = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_recording_duration);
        }

        /**
         * When intercepted, the whole row's click goes to this holder and the player stops taking
         * taps. Otherwise the player is made clickable again.
         */
        private void setupVipIntercept() {
            if (shouldInterceptVip()) {
                itemView.setOnClickListener(this);
                player.setClickable(false);
            } else {
                player.setClickable(true);
            }
        }

        @Override
        public void onClick(View view) {
            // With no callback set, a tap on a locked audio row does nothing.
            if (callback != null) {
                callback.onVipIntercept();
            }
        }
    }

    private class PhotoViewHolder extends ViewHolder implements View.OnClickListener {
        ChatMessage2 message;
        RoundedImageView icon;
        TextView time;
        ImageView photo;

        private PhotoViewHolder(View view) {
            super(view);
            icon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            time = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            photo = (ImageView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_photo);
            // Registered once when the holder is built. Each tap reads the message field current
            // at that moment.
            photo.setOnClickListener(this);
        }

        private void setMessage(ChatMessage2 message) {
            this.message = message;
        }

        @Override
        public void onClick(View view) {
            // The photo view itself is passed so openPhoto can measure its screen position.
            openPhoto(photo, message);
        }
    }

    private class MultiAnswerViewHolder extends ViewHolder {
        TextView time;
        TextView hint;

        private MultiAnswerViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            // The hint view doubles as the tap target that opens the answer viewer.
            hint = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    private class MessageViewHolder extends ViewHolder {
        RoundedImageView icon;
        TextView time;
        TextView content;

        private MessageViewHolder(View view) {
            super(view);
            icon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            time = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_come_time);
            content = (TextView) view.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
        }

        // blurs the text of locked chats
        public void applyVipBlur() {
            if (shouldInterceptVip()) {
                // BlurMaskFilter is not supported in hardware-accelerated drawing, so the text
                // view switches to a software layer first.
                content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // The blur radius grows with the font: a 42 px text size gives a radius of 14 px.
                float radius = content.getTextSize() / 3.0F;
                BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                content.getPaint().setMaskFilter(filter);
            }
        }
    }

    private class ProfileCardViewHolder extends ViewHolder implements View.OnClickListener {
        RoundedImageView headIcon;
        ImageView bigIcon;
        TextView profileText;
        TextView contactFirst;
        TextView contactSecond;
        TextView contactThird;
        TextView contactOther;
        TextView sayHiButton;
        View content;

        private ProfileCardViewHolder(View view) {
            super(view);
            headIcon = (RoundedImageView) view.findViewById(R.id.ce_inflater_chat_profile_card_head);
            bigIcon = (ImageView) view.findViewById(R.id.ce_inflater_chat_profile_card_big_head_icon);
            profileText = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_profile_text_view);
            contactFirst = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_1);
            contactSecond = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_2);
            contactThird = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_3);
            contactOther = (TextView) view.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_4);
            sayHiButton = (TextView) view.findViewById(R.id.chat_say_hi_button);
            // The card handles its own say-hi taps, while taps on the body go to the shared
            // profile listener.
            sayHiButton.setOnClickListener(this);
            content = view.findViewById(R.id.chat_profile_card_content);
            content.setOnClickListener(profileClickListener);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.chat_say_hi_button) {
                // Sends a greeting to the conversation's profile through SessionManager; the
                // second argument is always true here.
                SessionManager.getInstance().sendSayHi(profile, true);
            }
        }
    }

    /**
     * Common base for every row holder. Its private constructor means only classes nested in
     * ChatAdapter can extend it, and bindItem and createHolder work in this type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewHolder(View view) {
            super(view);
        }
    }
}
