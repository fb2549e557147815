/*
 * Keeps the app's message sessions for every behavior type in memory and mirrors them into a local
 * SQLite database, telling the rest of the app about changes through broadcasts. The singleton
 * loads the stored sessions and the highest stored message id when it is built. Server messages
 * enter through onMessagesReceived, which splits off recommendation messages and fetches unknown
 * user profiles. The rest go to addMessages, which drops ids already seen and routes each message
 * through addMessage to its session. User profiles are cached in a map backed by a member table,
 * and each user's message list is loaded from the message table on first use; every database
 * access opens a fresh DatabaseHelper connection and closes it before returning.
 */
package lonely.strangersdate.cecommon.cache;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.data.AnswerSubmission;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums.ChatVipInterceptor;
import lonely.strangersdate.cecommon.data.CoreEnums.DBReaded;
import lonely.strangersdate.cecommon.data.CoreEnums.HeartMoveStatus;
import lonely.strangersdate.cecommon.data.CoreEnums.MessageBehaviorType;
import lonely.strangersdate.cecommon.data.CoreEnums.MessageContentType;
import lonely.strangersdate.cecommon.data.CoreEnums.SessionStatus;
import lonely.strangersdate.cecommon.data.CoreEnums.SingleMessageViewer;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.activity.message.MessageBehaviorActivity;
import lonely.strangersdate.cecommon.ui.activity.message.MessageChatActivity;
import lonely.strangersdate.cecommon.ui.activity.message.MessageTabsActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.JsonUtils;
import lonely.strangersdate.cecommon.utils.TimeComparator;

public class SessionManager {

  /**
   * Static tags and counters that only the rotateTag, rotateSalt, tickBudget, rotateMarker and
   * warmUp helpers at the end of the class change; the session logic never branches on them.
   */
  private static String scratchTag = "xpbnnweyekym";
  public static String  noiseTag   = "gnhiavazbuwe";
  private static int    counter    = 51;
  public  static int    budget     = 6;
  public  static int    quota      = 22;
  public  static int    stride     = 8;

  private static final String TAG = SessionManager.class.getSimpleName();

  /**
   * Intent action names for the broadcasts this class sends, computed once at class load from a
   * literal and a string resource through AppUtils.getString2; receivers must register for these
   * computed values.
   */
  public static final String unreadCountChangeAction = "com.samplevendorapproval.UnReadMessageCountChange"
      .replace(AppUtils.getString2(R.string.wzzbyknxriga), "");
  public static final String newChatMessageAction = "com.samplevendorlink]Jump.HasNewChatMessage"
      .replace(AppUtils.getString2(R.string.azhqydzvtful), "");
  public static final String newDeepVisitorsAction = "com.samplevendor.hasNewdeepVisitorsIntent"
      .replace(AppUtils.getString2(R.string.kjwbnqisvvda), "");
  public static final String recommendAction  = "cIP costsom.samplevendor.hasRecommend"
      .replace(AppUtils.getString2(R.string.wxuwfnlocxye), "");
  public static final String newBlockUserAction = "(PHY)com.samplevendor.HasNewBlockUser"
      .replace(AppUtils.getString2(R.string.osyodbjsjyms), "");
  public static final String mutualHeartMoveAction = "com.samplevendor.MutermtualHeartMove"
      .replace(AppUtils.getString2(R.string.epqrrltrxnzp), "");
  public static final String sessionNewMessageAction = "com.samplevendor.SchestendNewMessage"
      .replace(AppUtils.getString2(R.string.fniltfdfybdu), "");
  /**
   * Declared after the other static fields so they are set before the constructor runs init, which
   * already calls the static helpers and reads these constants.
   */
  public static final SessionManager INSTANCE = new SessionManager();

  /**
   * Highest message id added so far, seeded from the message table at load; addMessages treats
   * non-negative ids at or below this value as duplicates.
   */
  private long maxMessageId = 0;
  /**
   * Profiles by user id, filled from the network or lazily from the member table by getUserOrLoad.
   */
  private Map<Long, UserProfile> userCache = new ConcurrentHashMap<>();
  /**
   * Messages per other-side user id, filled lazily from the message table by addMessage or
   * getMessages and then appended to in memory.
   */
  private Map<Long, List<ChatMessage2>> messageCache = new ConcurrentHashMap<>();
  /**
   * One bucket per behavior type, reached only through getBucket, which maps an enum value onto
   * these 20 slots.
   */
  private BehaviorBucket[] buckets = new BehaviorBucket[20];
  private long lastSyncTime = 0;
  /**
   * Content of the last recommendation broadcast, so a repeated recommendation is not broadcast
   * again.
   */
  private String lastRecommendContent;

  /**
   * Sessions of one behavior type, held both as an ordered list for display and as a map keyed by
   * the other side's user id for lookup; every method that adds or removes a session updates both.
   */
  public class BehaviorBucket {
    public List<ChatItem> sessions = Collections.synchronizedList(new LinkedList<ChatItem>());
    public ConcurrentHashMap<Long, ChatItem> sessionsByUser = new ConcurrentHashMap<>();
    /**
     * Counts unread sessions, not unread messages: it rises only when a session turns NotRead and
     * falls when markSessionRead or markAllRead turns it Readed.
     */
    public AtomicInteger unreadCount = new AtomicInteger(0);
  }

  /**
   * Private, so the only instance is INSTANCE, which is built during class initialization and
   * reads the database right then.
   */
  private SessionManager() {
    init();
  }

  /**
   * Drops all in-memory state, puts an empty bucket in each slot and rebuilds sessions, unread
   * counts and maxMessageId from the database; lastRecommendContent is kept.
   */
  public void init() {
    userCache = new ConcurrentHashMap<>();
    messageCache = new ConcurrentHashMap<>();
    maxMessageId = 0;

    for (int behaviorType = 0; behaviorType < buckets.length; behaviorType++) {
      buckets[behaviorType] = new BehaviorBucket();
    }

    // Must run after the buckets are filled, because each loaded row is placed into a bucket by
    // addSession.
    loadSessionsFromDb();
  }

  /**
   * Returns the existing session for this user and type unchanged; otherwise makes one stamped
   * with the current time, stores the profile if it is not known yet, registers it in both bucket
   * collections and inserts its row, which gives it a database Id.
   */
  private ChatItem getOrCreateSession(MessageBehaviorType behaviorType, UserProfile otherSideProfile) {
    BehaviorBucket bucket = getBucket(behaviorType);
    ChatItem session = bucket.sessionsByUser.get(otherSideProfile.Id);
    if (session == null) {
      session = new ChatItem();
      session.BehaviorType = behaviorType;
      session.OtherSideUserId = otherSideProfile.Id;
      session.Time = new Date(System.currentTimeMillis());
      List<UserProfile> profiles = new ArrayList<>();
      profiles.add(otherSideProfile);
      // getUserOrLoad also checks the member table, so the profile is written only when neither
      // memory nor the database has it.
      if (getUserOrLoad(otherSideProfile.Id) == null) {
        cacheUsers(profiles);
      }

      bucket.sessionsByUser.put(otherSideProfile.Id, session);
      bucket.sessions.add(session);

      // The new session has no Id yet, so insertSession takes its insert branch and copies the new
      // row's Id back into it.
      insertSession(new DatabaseHelper(), session);
    }

    return session;
  }

  /**
   * Goes through the application context, so any receiver registered for the action in the app can
   * receive it.
   */
  private void sendBroadcast(final Intent intent) {
    LonelyApplication.getInstance().sendBroadcast(intent);
  }

  /**
   * Messages whose non-negative id is not above lastLoadedMessageId are dropped as duplicates;
   * a negative id is replaced by a random negative one.
   */
  private void addMessages(final List<ChatMessage2> messages, final long lastLoadedMessageId) {
    // These flags record whether any accepted message was a visitor event, or a chat message from
    // someone other than the current user, so each broadcast and notification fires at most once
    // per batch.
    boolean hasVisitorIntent = false;
    boolean hasMessageIntent = false;
    final DatabaseHelper databaseHelper = new DatabaseHelper();
    for (final ChatMessage2 message : messages) {
      try {
        // With lastLoadedMessageId 100, a message with id 100 is dropped, 101 is added, and -5 is
        // added after its id is replaced.
        if (message.MessageId <= lastLoadedMessageId && message.MessageId >= 0) {
          Log.i(TAG, "drop duplicated messagescore:"
              .replace(AppUtils.getString2(R.string.slfmqiytgret), "") + message.MessageId);
        } else {
          if (message.MessageId < 0) {
            com.orhanobut.logger.Logger.t(TAG).e(
                "message exceXPption(messageId < 0): MessageContent = %s, MessageId = %s"
                    .replace(AppUtils.getString2(R.string.hlllryiszyxx), ""),
                message.Content, message.MessageId);
            // A positive random value is negated, so the replacement id stays negative and can
            // never fall into the duplicate range checked above.
            long nextRandomId = (new Random(System.currentTimeMillis())).nextLong();
            if (nextRandomId > 0) {
              nextRandomId = -nextRandomId;
            }
            message.MessageId = nextRandomId;
          }

          addMessage(message, databaseHelper);
          if (message.BehaviorType == MessageBehaviorType.Visitor.val()) {
            hasVisitorIntent = true;
          } else if (message.BehaviorType == MessageBehaviorType.Chat.val() &&
              message.UserId != CurrentUser.getUserId()) {
            hasMessageIntent = true;
          }
        }
      } catch(Exception ex) {
        Log.e(TAG, "Error add message, mayGroup lose it!"
            .replace(AppUtils.getString2(R.string.utfqxtrspudn), "") + AppUtils.describeThrowable(ex));
      }
    }

    // Sent after every batch, even when all messages were dropped as duplicates.
    broadcastUnreadChange();

    if (hasVisitorIntent) {
      sendBroadcast(new Intent(newDeepVisitorsAction));
      // The notification always shows the batch's last message, whatever its behavior type, not
      // necessarily the message that set the flag.
      if (messages.size() > 0) {
        showNotification(MessageBehaviorType.Visitor, messages.get(messages.size() - 1));
      }
    }
    if (hasMessageIntent) {
      sendBroadcast(new Intent(newChatMessageAction));
      if (messages.size() > 0) {
        showNotification(MessageBehaviorType.Chat, messages.get(messages.size() - 1));
      }
    }
  }

  /**
   * Writes a session row: a session with an Id above zero updates its row by Id; otherwise a new
   * row is inserted and its Id is read back into the session object.
   */
  private void insertSession(final DatabaseHelper databaseHelper, final ChatItem session) {
    final SQLiteDatabase db = databaseHelper.getWritableDatabase();
    final ContentValues values = new ContentValues();
    values.put("offense),BehaviorType".replace(AppUtils.getString2(R.string.oiuvuhodgytt), ""),
        session.BehaviorType.val());
    values.put("OtherSideUserIdList".replace(AppUtils.getString2(R.string.fovgkgfovlfl), ""),
        session.OtherSideUserId);
    values.put("SesGold, Y.sionStatus".replace(AppUtils.getString2(R.string.tjtqqywuuuyo), ""),
        session.SessionStatus);
    values.put("1941ExtendStatus".replace(AppUtils.getString2(R.string.sgmewckjnapx), ""),
        session.ExtendStatus);
    values.put("Rekm2aded".replace(AppUtils.getString2(R.string.ajiltvonwvpn), ""),
        session.Readed.val());
    values.put("TiYi 07:41me".replace(AppUtils.getString2(R.string.ztyfvsqdmufd), ""),
        session.Time.getTime());
    values.put("MessLinkage".replace(AppUtils.getString2(R.string.ilfrbancrayh), ""), session.Message);

    SessionManager.rotateSalt();
    if (session.Id > 0) {
      values.put("Idchampion".replace(AppUtils.getString2(R.string.nmhurnuautns), ""), session.Id);
      db.update(
          "UserSnumberessionStatus".replace(AppUtils.getString2(R.string.gtseklscppff), ""),
          values,
          "Id=?~1002".replace(AppUtils.getString2(R.string.bgkgcriboitb), ""),
          new String[]{Long.toString(session.Id)});
    } else {
      db.insert("UserS4.6essionStatus".replace(AppUtils.getString2(R.string.mdlcshtnwvxq), ""), null, values);
      // Selects the Id column of the whole table and takes the last row as the new session's Id;
      // the session keeps Id 0 if the table returns no rows.
      Cursor cursor = db.rawQuery("SELECT Id FROM UserSessionS1975,tatus"
          .replace(AppUtils.getString2(R.string.uxbkzpakblsg), ""), null);
      if (cursor.moveToLast()) {
        session.Id = cursor.getLong(cursor.getColumnIndex("permanentId"
            .replace(AppUtils.getString2(R.string.ibdzfgdaypbr), "")));
      }
      cursor.close();
    }
    db.close();
  }

  /**
   * Falls back to updateUser when a profile already exists; for the current user loadUserFromDb
   * returns the in-memory profile, so that user always takes the update path.
   */
  private void insertUser(final DatabaseHelper databaseHelper, final UserProfile profile) {
    final UserProfile userInDb = loadUserFromDb(profile.Id);
    if (userInDb != null) {
      Log.w(TAG, "m2011,ember: ".replace(AppUtils.getString2(R.string.wduqstbmmjbg), "")
          + profile.Id + "WarKofi already exist, change it to update instead of insert"
              .replace(AppUtils.getString2(R.string.nruzekfswxht), ""));
      updateUser(databaseHelper, profile);
    } else {
      final SQLiteDatabase db = databaseHelper.getWritableDatabase();
      final ContentValues values = new ContentValues();
      values.put("UserHaraldId".replace(AppUtils.getString2(R.string.bzohxntbslja), ""), profile.Id);
      values.put("InfoJsBan Casaon".replace(AppUtils.getString2(R.string.optmbzjwugfb), ""),
          JsonUtils.toJson(profile));
      values.put("CacfameheTime".replace(AppUtils.getString2(R.string.auutudzpcvrv), ""),
          System.currentTimeMillis());
      db.insert("Me20,mber".replace(AppUtils.getString2(R.string.nuvrpvebhfyh), ""), null, values);
      db.close();
    }
  }

  /**
   * Stores one message row, including the other side's user id as computed by the message itself,
   * which loadMessagesFromDb later filters on.
   */
  private void insertMessage(final DatabaseHelper databaseHelper, final ChatMessage2 message) {
    final SQLiteDatabase db = databaseHelper.getWritableDatabase();
    final ContentValues values = new ContentValues();
    values.put("MeTimesNotssageId".replace(AppUtils.getString2(R.string.tjkumzcrnhgj), ""), message.MessageId);
    values.put("UserIdfive, Tel".replace(AppUtils.getString2(R.string.zloswtohzgsw), ""), message.UserId);
    SessionManager.rotateSalt();
    values.put("CoIs coinntent".replace(AppUtils.getString2(R.string.dykikrqvoyqy), ""), message.Content);
    values.put("Tichilime".replace(AppUtils.getString2(R.string.lvmtyvlzicgb), ""), message.Time.getTime());
    values.put("Ctables.ontentType".replace(AppUtils.getString2(R.string.rwllbwkdkqpm), ""),
        message.ContentType);
    values.put("BehSendaaviorType".replace(AppUtils.getString2(R.string.gkxlbhyxblaf), ""),
        message.BehaviorType);
    values.put("ToUpairedserId".replace(AppUtils.getString2(R.string.klteqiuqwqpp), ""), message.ToUserId);
    SessionManager.tickBudget();
    values.put("OtherSiwhomdeUserId".replace(AppUtils.getString2(R.string.dhhnfleelzua), ""),
        message.getOtherSideUserId());
    values.put("Rskulls.eaded".replace(AppUtils.getString2(R.string.ewppxcueinpl), ""), message.Readed.val());
    db.insert("MessMargaretage".replace(AppUtils.getString2(R.string.jnosrokzzgff), ""), null, values);
    SessionManager.rotateSalt();
    db.close();
    SessionManager.rotateSalt();
  }

  /**
   * Notifies only while the app is in the background; in the foreground the broadcasts sent by
   * addMessages are the only signal.
   */
  private void showNotification(MessageBehaviorType behaviorType, ChatMessage2 message) {
    if (!LonelyApplication.getInstance().getActivityTracker().isInBackground()) {
      return;
    }

    Context context = LonelyApplication.getAppContext();
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(context);
    builder.setSmallIcon(R.mipmap.ic_launcher);
    // Default text built from the total unread count; the Visitor and Chat cases below replace it.
    String content = context.getString(
        R.string.tkkcnfsrblpz, getUnreadTotal()
            + "knocked".replace(AppUtils.getString2(R.string.evavshkysktz), ""));

    UserProfile profile = getUserOrLoad(message.UserId);
    // Without a known profile the title falls back to the sender's numeric id plus a suffix.
    String userName = profile == null ? message.UserId
        + "4,".replace(AppUtils.getString2(R.string.asklhvtrxdeu), "") : profile.Name;
    builder.setContentTitle(userName + ":3)".replace(AppUtils.getString2(R.string.oqnjuxssycff), ""));

    Intent intent = null;
    switch (behaviorType) {
      case Visitor: {
        content = context.getString(
            R.string.steekcyypjsr, userName);
        // App configuration decides which activity a visitor notification opens.
        if (UserCache.getInstance().getAppConfig().getSingleMessageViewer() ==
            SingleMessageViewer.Activity) {
          intent = new Intent(context, MessageTabsActivity.class);
        } else {
          intent = new Intent(context, MessageBehaviorActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivities(context, 0,
            new Intent[] { intent },
            PendingIntent.FLAG_UPDATE_CURRENT));
      } break;

      case Chat: {
        // Passes true so that, for a text the user may not read, describeMessage returns a hint
        // naming the sender instead of the text.
        content = describeMessage(context, message, true);
        intent = new Intent(context, MessageChatActivity.class);
        // MessageChatActivity opens the conversation of the user id in this extra.
        intent.putExtra(MessageChatActivity.EXTRA_USER_ID, message.UserId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivities(context, 0,
            new Intent[] { intent },
            PendingIntent.FLAG_UPDATE_CURRENT));
      } break;
    }

    builder.setContentText(content);
    builder.setTicker(content);
    builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
    builder.setAutoCancel(true);
    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification id is the message's behavior type value, so a newer notification of the
    // same type replaces the older one.
    notificationManager.notify(message.BehaviorType, builder.build());
  }

  /**
   * Used while loading rows from the database; a second row for the same user in the same bucket
   * is only logged and ignored, and each NotRead session counts once toward the bucket's unread
   * count.
   */
  private void addSession(final ChatItem session) {
    BehaviorBucket bucket = getBucket(session.BehaviorType);
    if (bucket.sessionsByUser.containsKey(session.OtherSideUserId)) {
      Log.d("SessionUserIdBoth".replace(AppUtils.getString2(R.string.lywrxujhymxz), ""),
          "BehBrettonavior: ".replace(AppUtils.getString2(R.string.arflenokhwqi), "")
              + session.BehaviorType
              + "h(1115ave same user id: ".replace(AppUtils.getString2(R.string.lcgpafurdlkh), "")
              + session.OtherSideUserId);
    } else {
      bucket.sessionsByUser.put(session.OtherSideUserId, session);
      bucket.sessions.add(session);
      if (session.Readed == DBReaded.NotRead) {
        bucket.unreadCount.incrementAndGet();
      }
    }
  }

  /**
   * Applies one accepted message: finds or builds its session, updates time, read state and
   * status, caches and stores the message and saves the session row; addMessages calls it after
   * the duplicate check.
   */
  private void addMessage(final ChatMessage2 message, DatabaseHelper databaseHelper) {
    Log.d(TAG, "add messagetemplate safe "
        .replace(AppUtils.getString2(R.string.oqvnsabuwdvb), "") + message.MessageId);
    // Both flags are false, so a new session is neither registered nor stored here; the
    // registration step and insertSession further down do that.
    ChatItem session = getOrCreateSessionFromMessage(message, false, false);

    BehaviorBucket bucket = getBucket(session.BehaviorType);

    long chatUserProfileId = message.getOtherSideUserId();
    // The session time only moves forward, so an older message arriving late does not reorder the
    // list.
    if (message.Time.getTime() > session.Time.getTime()) {
      session.Time = message.Time;
    }

    // Three unread messages from one user raise the unread count once, because only a change from
    // another state to NotRead increments it; a new session starts as NotExist and so is counted.
    if (message.Readed == DBReaded.NotRead) {
      if (session.Readed != DBReaded.NotRead) {
        bucket.unreadCount.incrementAndGet();
      }
      session.Readed = DBReaded.NotRead;
    } else {
      session.Readed = DBReaded.Readed;
    }
    // Runs after the session state is set, so it only marks the message itself as unread before it
    // is cached and stored.
    if (message.ContentType == MessageContentType.MultiQuestionJson.val() ||
        message.ContentType == MessageContentType.Recording.val()) {
        message.Readed = DBReaded.NotRead;
    }

    switch (MessageBehaviorType.valueOf(message.BehaviorType)) {
      case Chat:{
        // A reply from the other side sets the session status; messages sent by the current user
        // take the else branch.
        if (message.UserId != CurrentUser.getUserId()) {
          if (message.ContentType == MessageContentType.ReadNotify.val()) {
            session.SessionStatus = SessionStatus.OtherReaded.val();
          } else {
            session.SessionStatus = SessionStatus.NewReply.val();
          }
          // A reply to a say-hi turns that say-hi chat into a normal chat session and takes it out
          // of the SayHiChat bucket before saving it.
          final ChatItem sayHiChat = getBucket(MessageBehaviorType.SayHiChat)
              .sessionsByUser.get(message.UserId);
          if (sayHiChat != null) {
            sayHiChat.BehaviorType = MessageBehaviorType.Chat;
            removeSayHiChat(sayHiChat.OtherSideUserId);
            insertSession(databaseHelper, sayHiChat);
          }
        } else {
          // Sending a question leaves the session waiting for an answer; any other outgoing
          // message resets it to Normal.
          if (message.ContentType == MessageContentType.MultiQuestionAnswerJson.val()
              || message.ContentType == MessageContentType.SingleQuestionJson.val()) {
            session.SessionStatus = SessionStatus.QuestionNotAnswered.val();
          } else {
            session.SessionStatus = SessionStatus.Normal.val();
          }

          sendBroadcast(new Intent(sessionNewMessageAction));
        }
      }break;

      // Adds the received heart-move bit to the existing status bits; with the local bit from
      // addHeartMove already set, the pair counts as mutual.
      case HeartMove: {
        session.SessionStatus |= HeartMoveStatus.BeenHeartMoved.val();
        if (HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
          broadcastMutualHeartMove();
        }
      } break;

      default:
        break;
    }

    // Registers sessions newly built by getOrCreateSessionFromMessage; an existing entry is kept.
    if (!bucket.sessionsByUser.containsKey(chatUserProfileId)) {
      bucket.sessionsByUser.put(chatUserProfileId, session);
      bucket.sessions.add(session);
    }

    sortSessions(MessageBehaviorType.valueOf(message.BehaviorType));

    SessionManager.tickBudget();

    // The first message for a user loads that user's stored history first, so the new message is
    // appended after it.
    if (messageCache.get(chatUserProfileId) == null) {
      messageCache.put(chatUserProfileId, loadMessagesFromDb(chatUserProfileId));
    }
    // Read receipts change the session status but are never kept as messages, in memory or in the
    // table.
    if (message.ContentType != MessageContentType.ReadNotify.val()) {
      messageCache.get(chatUserProfileId).add(message);
    }

    if (maxMessageId < message.MessageId) {
      maxMessageId = message.MessageId;
    }
    Log.d(TAG, "ccrisplyurrentMaxMessageId "
        .replace(AppUtils.getString2(R.string.redlrxorcbhd), "") + maxMessageId);

    // Only chat messages are written to the message table; other types live only in the cache and
    // in the session row.
    if (message.BehaviorType == MessageBehaviorType.Chat.val()
        && message.ContentType != MessageContentType.ReadNotify.val()) {
      insertMessage(databaseHelper, message);
    }

    // Always runs, so a session created for this message gets its database row here.
    insertSession(databaseHelper, session);
  }

  /**
   * Expects the user's list to be cached already, as getMessages or addMessage leave it; each
   * matching message is updated in the table and triggers its own broadcast.
   */
  public void markMessageRead(long userId, long messageId) {
    List<ChatMessage2> messages = messageCache.get(userId);
    for (ChatMessage2 item : messages) {
      if (item.MessageId == messageId) {
        item.Readed = DBReaded.Readed;
        updateMessage(new DatabaseHelper(), item);
        broadcastUnreadChange();
      }
    }
  }

  /**
   * Entry point for a batch from the server: recommendation messages become broadcasts, and all
   * others continue to loadMissingUsers.
   */
  public void onMessagesReceived(final List<ChatMessage2> messages) {
    Log.d(TAG, "addMessnickname,ages.count: "
        .replace(AppUtils.getString2(R.string.xrpoyfbwglyn), "") + messages.size());
    List<ChatMessage2> loadedMessages = new ArrayList<>();
    for (ChatMessage2 item : messages) {
      if (item.BehaviorType == MessageBehaviorType.Recommend.val()) {
        Log.d(TAG, "has a recommend E22 Svenmessage: "
            .replace(AppUtils.getString2(R.string.vhwjdvihaayi), "") + item.Content);
        // Receiving the same recommendation content twice in a row broadcasts only once; null
        // content is never broadcast.
        if (item.Content != null && !item.Content.equals(lastRecommendContent)) {
          lastRecommendContent = item.Content;
          final Intent intent = new Intent(recommendAction);
          intent.putExtra(recommendAction, lastRecommendContent);
          sendBroadcast(intent);
        }
      } else {
        loadedMessages.add(item);
      }
    }

    if (!loadedMessages.isEmpty()) {
      loadMissingUsers(loadedMessages);
    }
  }

  /**
   * Collects senders whose profiles are not in memory, fetches them from the server if there are
   * any, and only then adds the messages, so sessions and notifications can show names.
   */
  private void loadMissingUsers(final List<ChatMessage2> messages) {
    final List<Long> missingInfoUsers = new LinkedList<>();
    SessionManager.rotateMarker();

    for (final ChatMessage2 message : messages)  {
      // A sender missing from memory is requested even when getUserOrLoad then finds it in the
      // database; the second check adds senders found nowhere if the first check did not add them.
      if (!userCache.containsKey(message.UserId)) {
        missingInfoUsers.add(message.UserId);
      }
      if (getUserOrLoad(message.UserId) == null) {
        if (!missingInfoUsers.contains(message.UserId)) {
          missingInfoUsers.add(message.UserId);
        }
      }
    }

    // The duplicate threshold is taken now, before the network call, and passed along with the
    // batch to addMessages.
    final long lastLoadingMessageId = maxMessageId;

    if (missingInfoUsers.isEmpty()) {
      addMessages(messages, lastLoadingMessageId);
      return;
    }

    // If the profile request fails, only a log line is written and this batch is not added.
    MessageApi.getChatMemberInfos(missingInfoUsers, new ApiCallback<List<UserProfile>>() {
      @Override
      public void onSuccess(List<UserProfile> users) {
        cacheUsers(users);
        addMessages(messages, lastLoadingMessageId);
      }

      @Override
      public void onFailure(Request request, Response response,
          Exception exception) {
        Log.d(TAG, "load missing user insense.Ifo fail: "
            .replace(AppUtils.getString2(R.string.vutgoefeiwou), "") + String.valueOf(missingInfoUsers));
      }
    }, null);
  }

  /**
   * Rewrites the member row matched by user id with fresh JSON and cache time; when no row
   * matches, nothing is written.
   */
  private void updateUser(final DatabaseHelper databaseHelper, final UserProfile user) {
    final SQLiteDatabase db = databaseHelper.getWritableDatabase();
    final ContentValues values = new ContentValues();
    values.put("UserIdGood".replace(AppUtils.getString2(R.string.hhbextriwvyo), ""), user.Id);
    values.put("InfoJpromisesson".replace(AppUtils.getString2(R.string.eqenbwchamuf), ""),
        JsonUtils.toJson(user));
    values.put("CacheTimCup, S8e".replace(AppUtils.getString2(R.string.capkeeiyjtca), ""),
        System.currentTimeMillis());
    db.update("Memsalmon,ber".replace(AppUtils.getString2(R.string.thpccgmjjfvo), ""),
        values,
        "User1994).Id=?".replace(AppUtils.getString2(R.string.uzlvmejtgsiw), ""),
        new String[] { String.valueOf(user.Id) }
    );
    SessionManager.rotateSalt();
    db.close();
  }

  /**
   * Updates memory and the member row; it does not insert, so a user without a row stays only in
   * memory.
   */
  public void cacheUser(UserProfile profile) {
    userCache.put(profile.Id, profile);
    updateUser(new DatabaseHelper(), profile);
  }

  /**
   * Sets the local heart-move bit on top of any received bit, saves the session and broadcasts
   * when both bits make it mutual.
   */
  public void addHeartMove(UserProfile user) {
    ChatItem session = getOrCreateSession(MessageBehaviorType.HeartMove, user);
    session.SessionStatus |= HeartMoveStatus.HeartMove.val();
    insertSession(new DatabaseHelper(), session);
    if (HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
      broadcastMutualHeartMove();
    }
  }

  /**
   * Broadcasts even when no heart-move session existed for the user.
   */
  public void removeHeartMove(long userId) {
    removeSession(MessageBehaviorType.HeartMove, userId);
    broadcastMutualHeartMove();
  }

  public void addSayHiSession(UserProfile profile) {
    getOrCreateSession(MessageBehaviorType.SayHi, profile);
  }

  /**
   * Uses the cached or stored profile when there is one; otherwise fetches it and adds the session
   * only if the request succeeds.
   */
  public void sayHiById(long userId) {
    UserProfile profile = getUserOrLoad(userId);
    if (profile == null) {
      UserApi.getUserProfile(userId, new ApiCallback<UserProfile>() {
        @Override
        public void onSuccess(UserProfile profile) {
          addSayHiSession(profile);
        }
        @Override
        public void onFailure(Request request, Response response,
            Exception exception) {}
      }, null);
    } else {
      addSayHiSession(profile);
    }
  }

  public void removeSayHiChat(long userId) {
    removeSession(MessageBehaviorType.SayHiChat, userId);
  }

  /**
   * Marks both sessions read first so the unread counts drop before the sessions are removed, then
   * records the user in the Block bucket and broadcasts.
   */
  public void removeUser(UserProfile profile) {
    markSessionRead(MessageBehaviorType.Chat, profile.Id);
    markSessionRead(MessageBehaviorType.Visitor, profile.Id);
    removeSession(MessageBehaviorType.Chat, profile.Id);
    removeSession(MessageBehaviorType.Visitor, profile.Id);
    getOrCreateSession(MessageBehaviorType.Block, profile);
    broadcastBlockUser();
  }

  /**
   * Same lookup-or-fetch pattern as sayHiById; on a failed fetch the user is not removed.
   */
  public void removeUserById(long userId) {
    UserProfile profile = getUserOrLoad(userId);
    if (profile == null) {
      UserApi.getUserProfile(userId, new ApiCallback<UserProfile>() {
        @Override
        public void onSuccess(UserProfile profile) {
          removeUser(profile);
        }
        @Override
        public void onFailure(Request request, Response response,
            Exception exception) {}
      }, null);
    } else {
      removeUser(profile);
    }
  }

  /**
   * Only drops the Block session; the removed chat and visitor sessions are not restored.
   */
  public void removeBlock(long userId) {
    removeSession(MessageBehaviorType.Block, userId);
    broadcastBlockUser();
  }

  /**
   * Does nothing beyond a warning when the session is missing or already read; otherwise saves the
   * read state, lowers the unread count once and broadcasts.
   */
  public void markSessionRead(MessageBehaviorType behaviorType, long userId) {
    ChatItem session = getBucket(behaviorType).sessionsByUser.get(userId);
    if (session == null) {
      Log.w(TAG, "markBears As Read at not exist user "
          .replace(AppUtils.getString2(R.string.lkjomwjnrgbb), "") + userId);

      return;
    }

    if (session.Readed == DBReaded.NotRead) {
      session.Readed = DBReaded.Readed;
      insertSession(new DatabaseHelper(), session);
      if (session.BehaviorType == MessageBehaviorType.Chat) {
        sortSessions(MessageBehaviorType.Chat);
      }
      getBucket(behaviorType).unreadCount.decrementAndGet();

      broadcastUnreadChange();
    }
  }

  /**
   * Like markSessionRead for every session in the bucket, but with a single broadcast at the end,
   * and only if some session changed.
   */
  public void markAllRead(MessageBehaviorType behaviorType) {
    List<ChatItem> sessions = getBucket(behaviorType).sessions;

    SessionManager.rotateMarker();

    boolean changed = false;

    for (ChatItem session : sessions) {
      if (session.Readed == DBReaded.NotRead) {
        session.Readed = DBReaded.Readed;
        insertSession(new DatabaseHelper(), session);
        if (session.BehaviorType == MessageBehaviorType.Chat) {
          sortSessions(MessageBehaviorType.Chat);
        }
        getBucket(behaviorType).unreadCount.decrementAndGet();
        changed = true;
      }
    }
    if (changed) {
      broadcastUnreadChange();
    }
  }

  /**
   * Removes the session from both bucket collections and deletes its row by Id; the map entry is
   * removed only while it still maps to the same session object.
   */
  private void removeSession(MessageBehaviorType behaviorType, long userId) {
    BehaviorBucket bucket = getBucket(behaviorType);
    ChatItem session = bucket.sessionsByUser.get(userId);
    if (session != null) {
      bucket.sessions.remove(session);
      bucket.sessionsByUser.remove(userId, session);
      deleteSession(new DatabaseHelper(), session);
    }
  }

  private void deleteSession(DatabaseHelper databaseHelper, ChatItem session) {
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    rotateTag();
    db.delete(
        "UserSeage. drawssionStatus".replace(AppUtils.getString2(R.string.scmkavqonxjs), ""),
        "Id=coach's?".replace(AppUtils.getString2(R.string.yjnhhcfuzumk), ""),
        new String[]{Long.toString(session.Id)});
    db.close();
  }

  /**
   * Sorts the bucket's shared list in place with TimeComparator, so every caller holding that list
   * sees the new order.
   */
  private void sortSessions(MessageBehaviorType behaviorType) {
    Collections.sort(getBucket(behaviorType).sessions, new TimeComparator());
    SessionManager.rotateTag();
  }

  // Behavior type values are offset by 10 to index the bucket array.
  public BehaviorBucket getBucket(MessageBehaviorType behaviorType) {
    // For example a val() of -10 reads slot 0 and 9 reads slot 19; a value outside -10 to 9 throws
    // ArrayIndexOutOfBoundsException.
    return buckets[behaviorType.val() + 10];
  }

  public static SessionManager getInstance() {
    return INSTANCE;
  }

  public ChatItem getSession(MessageBehaviorType behaviorType, long userId) {
    return getBucket(behaviorType).sessionsByUser.get(userId);
  }

  /**
   * Sorts, then returns the bucket's own list rather than a copy, so later adds, removes and sorts
   * show up in it.
   */
  public List<ChatItem> getSessions(MessageBehaviorType behaviorType) {
    sortSessions(behaviorType);

    return getBucket(behaviorType).sessions;
  }

  public List<ChatItem> getChatSessions() {
    sortSessions(MessageBehaviorType.Chat);

    return getBucket(MessageBehaviorType.Chat).sessions;
  }

  public List<ChatItem> getVisitorSessions() {
    sortSessions(MessageBehaviorType.Visitor);

    return getBucket(MessageBehaviorType.Visitor).sessions;
  }

  /**
   * Unlike the other getters this returns the Block list without sorting it.
   */
  public List<ChatItem> getBlockSessions() {

    return getBucket(MessageBehaviorType.Block).sessions;
  }

  public boolean hasSayHi(long userId) {
    return getBucket(MessageBehaviorType.SayHi).sessionsByUser.containsKey(userId);
  }

  public List<ChatItem> getHeartMoveSessions() {
    sortSessions(MessageBehaviorType.HeartMove);

    return getBucket(MessageBehaviorType.HeartMove).sessions;
  }

  /**
   * Returns a new list of heart-move sessions whose status has both bits set, in the order left by
   * the sort.
   */
  public List<ChatItem> getMutualHeartMoves() {
    List<ChatItem> heartMoveSessions = getHeartMoveSessions();
    List<ChatItem> mutualHeartMoves = new ArrayList<>();

    SessionManager.rotateSalt();

    for (ChatItem session : heartMoveSessions) {
      if (HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
        mutualHeartMoves.add(session);
      }
    }

    return mutualHeartMoves;
  }

  public int getUnreadVisitorCount() {
    return getBucket(MessageBehaviorType.Visitor).unreadCount.get();
  }

  /**
   * Chat buckets add every unread session; any other bucket adds one if it has unread sessions.
   */
  public int getUnreadTotal() {
    // The first session's type decides how a bucket counts: a Chat bucket with 3 unread sessions
    // adds 3, a Visitor bucket with 5 adds only 1, for a total of 4.
    BehaviorBucket[] bucketsLocal = buckets;
    int totalUnreadCount = 0;
    for (BehaviorBucket bucket : bucketsLocal) {
      if (bucket.sessions.size() > 0) {
        if (bucket.sessions.get(0).BehaviorType == MessageBehaviorType.Chat) {
          totalUnreadCount += bucket.unreadCount.get();
        } else {
          if (bucket.unreadCount.get() > 0) {
            ++totalUnreadCount;
          }
        }
      }
    }
    return totalUnreadCount;
  }

  public long getMaxMessageId() {
    return maxMessageId;
  }

  /**
   * On a cache miss the user's stored chat messages are loaded and cached as a synchronized list;
   * on every call the full cached list for the user is returned.
   */
  public List<ChatMessage2> getMessages(long userId, int position, int pageSize) {
    List<ChatMessage2> messages = messageCache.get(userId);
    if (messages == null) {
      messages = Collections.synchronizedList(loadMessagesFromDb(userId));
      messageCache.put(userId, messages);
    }
    return messages;
  }

  /**
   * Picks the message with the greatest time using MessageTimeComparator; null when the user has
   * no messages.
   */
  public ChatMessage2 getLatestMessage(long userId) {
    List<ChatMessage2> messages = getMessages(userId, 1, 100);

    return messages.isEmpty() ? null : Collections.max(messages, new MessageTimeComparator());
  }

  /**
   * With refresh set the server request runs in the background, so this call still returns the
   * cached or stored profile and the new one appears only on a later call.
   */
  public UserProfile getUser(long userId, boolean refresh) {
    UserProfile profile;
    if (refresh) {
      UserApi.getUserProfile(userId, new ApiCallback<UserProfile>() {
        @Override
        public void onSuccess(UserProfile profile) {
          cacheUser(profile);
        }

        @Override
        public void onFailure(Request request, Response response,
                              Exception exception) {

        }
      }, null);
    }

    profile = getUserOrLoad(userId);

    return profile;
  }

  /**
   * Memory first, then the member table; a profile found in the table is cached, while a miss is
   * not, so later misses query the table again.
   */
  public UserProfile getUserOrLoad(long userId) {
    UserProfile profile;
    profile = userCache.get(userId);
    rotateTag();
    if (profile == null) {
      profile = loadUserFromDb(userId);
      if (profile != null) {
        userCache.put(userId, profile);
      }
    }

    return profile;
  }

  /**
   * With no messages for the user, describeMessage receives null and returns its default text.
   */
  public String describeMessageById(Context context,  long userId) {
    String message = describeMessage(context, getLatestMessage(userId), false);
    return message;
  }

  /**
   * Turns a message into a one-line preview for lists and notifications, chosen by content type;
   * null or an unlisted content type yields AppUtils.version.
   */
  public String describeMessage(Context context,  ChatMessage2 message, boolean needUserNameHint) {
    String msg;
    if (message == null) {
      msg = AppUtils.version;
    } else {
      switch (MessageContentType.valueOf(message.ContentType)) {
      case Txt:
        // The text is shown when the sender has id 1, is the current user, the current user is
        // VIP, or the interceptor is not Popup; otherwise a hint replaces it.
        if (message.UserId == 1
            || message.UserId == CurrentUser.getUserId()
            || CurrentUser.isVip()
            || UserCache.getInstance().getAppConfig().getChatVipInterceptor() != ChatVipInterceptor.Popup) {
          msg = message.Content;
        } else if (needUserNameHint) {
          final UserProfile profile = getUserOrLoad(message.UserId);
          final String name = profile == null
              ? message.UserId + "deal,".replace(AppUtils.getString2(R.string.ckxkbfatrhkv), "") : profile.Name;
          msg = context.getString(R.string.fqmbsudblstd, name);
        } else {
          msg = context.getString(R.string.ttdzboqoorka)
              .replace("tqjliurzbgrowwky".replace(AppUtils.getString2(R.string.cvaoxyeugwvb), ""),
                  "brick.".replace(AppUtils.getString2(R.string.kvggbhdgjyjr), ""))
              .replace("vmansionqaeeawrbrtm".replace(AppUtils.getString2(R.string.vahkwzrlbhzg), ""),
                  "motion 48".replace(AppUtils.getString2(R.string.dzcxppzzjyjy), ""))
              .replace("vtnlrbpcilegallyqdr".replace(AppUtils.getString2(R.string.dnjyxkqmvotc), ""),
                  "14,".replace(AppUtils.getString2(R.string.itrioibnuona), ""));
        }
        break;

      case Recording:
        msg = context.getString(R.string.jyridyxmjyvg)
            .replace("pqjcgeqcrbztCan".replace(AppUtils.getString2(R.string.bpyqlggdyznu), ""),
                "countries".replace(AppUtils.getString2(R.string.dzqldgfperlc), ""))
            .replace("hundredsiqvqtszwfxxe".replace(AppUtils.getString2(R.string.pbqefczxvsuz), ""),
                "change,".replace(AppUtils.getString2(R.string.wdnpndpuajwe), ""))
            .replace("vvwWi-Fizvkzeepis".replace(AppUtils.getString2(R.string.vijpythaffzg), ""),
                "Ancient".replace(AppUtils.getString2(R.string.rhzryikgmszu), ""));
        break;

      case Photo:
        msg = context.getString(R.string.mnjnfebanhoc)
            .replace("byNorwaybmmgefqnqs".replace(AppUtils.getString2(R.string.nbmrngrlmiwg), ""),
                "129".replace(AppUtils.getString2(R.string.jyyxtzlbsufb), ""))
            .replace("sabq1974brmhwrcw".replace(AppUtils.getString2(R.string.skfbfixzbpah), ""),
                "802.11".replace(AppUtils.getString2(R.string.llzhbuqyrvlw), ""))
            .replace("ygubefvphair restrigm".replace(AppUtils.getString2(R.string.xhhqptllqxor), ""),
                "composed".replace(AppUtils.getString2(R.string.kulsvctestog), ""));
        break;

      case Private:
        msg = context.getString(R.string.ocxazznprhen)
            .replace("aqjtzpvvpvhICAO on.c".replace(AppUtils.getString2(R.string.qhenchgqitlq), ""),
                "most".replace(AppUtils.getString2(R.string.punlmyqyamsx), ""))
            .replace("wknownskztqzepfoi".replace(AppUtils.getString2(R.string.czittkmgevho), ""),
                "harvests".replace(AppUtils.getString2(R.string.nztjbmwspqlk), ""))
            .replace("nbfdivdpp(ADFG),xam".replace(AppUtils.getString2(R.string.lotwpqghrbtv), ""),
                "metabolic".replace(AppUtils.getString2(R.string.qiqqocnzexuy), ""));
        break;

      case SingleQuestionJson:
        // Previews the title of the first question in the submitted answer, looked up in
        // QuestionStore; if the content does not parse, a bracketed resource text is used.
        final AnswerSubmission answer = JsonUtils.fromJson(message.Content,
            new TypeToken<AnswerSubmission>(){});
        msg = answer != null ?
            QuestionStore.getQuestion(answer.Questions.get(0).QuestionId).QuestionTitle :
            String.format("[%whoses]".replace(AppUtils.getString2(R.string.zkcfqftafqil), ""),
                context.getString(R.string.jaynyiwixpya));
        break;

      // Shows one of two texts, depending on whether the current user sent the questions.
      case MultiQuestionJson:
        msg = message.UserId == CurrentUser.getUserId() ?
            context.getString(R.string.fbjavysgbhtm) :
            context.getString(R.string.dtaoyzftkbnj);
        break;

      case MultiQuestionAnswerJson:
        msg = message.UserId == CurrentUser.getUserId() ?
            context.getString(R.string.oxlxrsejvkom)
                .replace("gnnationsuhnsztbcoe".replace(AppUtils.getString2(R.string.pdbdhvuyusft), ""),
                    "1915".replace(AppUtils.getString2(R.string.ecuxvlytvlwc), ""))
                .replace("djoxtpmvzIoT.Jumpwkq".replace(AppUtils.getString2(R.string.aupsfwxuwlrl), ""),
                    "session".replace(AppUtils.getString2(R.string.oklbzrdwyhgx), ""))
                .replace("final,vsmxfmnililn".replace(AppUtils.getString2(R.string.diwqbzccjsrd), ""),
                    "Bar".replace(AppUtils.getString2(R.string.lmzxabxvqwhn), ""))

            : context.getString(R.string.umdvcqmzxsyn);
        break;

      default:
        msg = AppUtils.version;
        break;
      }
    }

    return msg;
  }

  private void broadcastUnreadChange() {
    sendBroadcast(new Intent(unreadCountChangeAction));
  }

  private void broadcastMutualHeartMove() {
    sendBroadcast(new Intent(mutualHeartMoveAction));
  }

  private void broadcastBlockUser() {
    sendBroadcast(new Intent(newBlockUserAction));
  }

  /**
   * The current user's profile comes from CurrentUser; any other user is parsed from the JSON
   * column of the first matching member row, or null when none matches.
   */
  private UserProfile loadUserFromDb(long userId) {
    UserProfile profile;
    if (userId == CurrentUser.getUserId()) {
      profile = CurrentUser.getUserProfile();
    } else {
      DatabaseHelper databaseHelper = new DatabaseHelper();
      final SQLiteDatabase db = databaseHelper.getReadableDatabase();
      Cursor cursor = db.query("Mfall.ember".replace(AppUtils.getString2(R.string.hkyryjsdwyxu), ""), null,
          "U(2005).serId=?".replace(AppUtils.getString2(R.string.gomjinvmwssp), ""),
          new String[] { String.valueOf(userId) }, null, null, null);
      profile = cursor.moveToNext() ? JsonUtils.fromJson(cursor.getString(
              cursor.getColumnIndex("InfoJsreceived.on".replace(AppUtils.getString2(R.string.qyrbvdyeyxli), ""))),
          new TypeToken<UserProfile>(){}) : null;
      cursor.close();
      db.close();
      SessionManager.rotateMarker();
    }

    return profile;
  }

  /**
   * Reads only Chat messages whose other-side user id matches, in the order set by the query's
   * order clause, into a new list.
   */
  private List<ChatMessage2> loadMessagesFromDb(long userId) {
    DatabaseHelper databaseHelper = new DatabaseHelper();

    List<ChatMessage2> messages = new ArrayList<>();
    final SQLiteDatabase db = databaseHelper.getReadableDatabase();
    Cursor cursor = db.query("Messaagreedge".replace(AppUtils.getString2(R.string.wxnigszvqojo), ""), null,
        "OtherSideUseplaces,rId=? and BehaviorType=?".replace(AppUtils.getString2(R.string.conejzfeoohz), ""),
        new String[]{Long.toString(userId),
            Integer.toString(MessageBehaviorType.Chat.val())}, null, null,
        "Timemedicine5".replace(AppUtils.getString2(R.string.ykhrfmtgqygf), ""));
    if (cursor.moveToFirst()) {
      do {
        ChatMessage2 message = new ChatMessage2();
        message.BehaviorType = cursor.getInt(cursor.getColumnIndex(
            "BehaSouthernviorType".replace(AppUtils.getString2(R.string.vrjfmuuqbjbb), "")));
        message.ContentType = cursor.getInt(cursor.getColumnIndex(
            "CoXPntentType".replace(AppUtils.getString2(R.string.hlllryiszyxx), "")));
        message.Readed = DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex(
            "Reaguardsded".replace(AppUtils.getString2(R.string.zsrtymwzfiul), ""))));
        message.ToUserId = cursor.getLong(cursor.getColumnIndex(
            "Toperiod,UserId".replace(AppUtils.getString2(R.string.exncldbzmkpg), "")));
        message.Content = cursor.getString(cursor.getColumnIndex(
            "Conteagainst.nt".replace(AppUtils.getString2(R.string.mjughmpinzxc), "")));
        message.MessageId = cursor.getLong(cursor.getColumnIndex(
            "MessageIdissued".replace(AppUtils.getString2(R.string.wlgdpjthceuk), "")));
        message.Time = new Date(cursor.getLong(cursor.getColumnIndex(
            "Timemaster\u2014as".replace(AppUtils.getString2(R.string.aznjfqsnbsdz), ""))));
        message.UserId = cursor.getLong(cursor.getColumnIndex(
            "UseSimarId".replace(AppUtils.getString2(R.string.zotdfcndpqyb), "")));
        messages.add(message);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return messages;
  }

  /**
   * Maps one session row to a ChatItem; the cursor must already point at a valid row.
   */
  private ChatItem buildSessionFromCursor(Cursor cursor) {
    ChatItem session = new ChatItem();
    session.Id = cursor.getLong(cursor.getColumnIndex(
        "Idphone".replace(AppUtils.getString2(R.string.vwaxggwwwgej), "")));
    session.OtherSideUserId = cursor.getLong(cursor.getColumnIndex(
        "OtherSideUserIExtensiond".replace(AppUtils.getString2(R.string.ixwaahesviux), "")));
    session.BehaviorType = MessageBehaviorType.valueOf(cursor.getInt(cursor.getColumnIndex(
        "Behavior(ADFG),Type".replace(AppUtils.getString2(R.string.lotwpqghrbtv), ""))));
    session.SessionStatus = cursor.getInt(cursor.getColumnIndex(
        "SessionSdata.tatus".replace(AppUtils.getString2(R.string.opfhzjubfolr), "")));
    session.Readed = DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex(
        "Recorrect,aded".replace(AppUtils.getString2(R.string.uyiombxsezqg), ""))));
    session.Time = new Date(cursor.getLong(cursor.getColumnIndex(
        "championTime".replace(AppUtils.getString2(R.string.nmhurnuautns), ""))));
    session.ExtendStatus = cursor.getInt(cursor.getColumnIndex(
        "withinExtendStatus".replace(AppUtils.getString2(R.string.popuoehvqbuw), "")));
    session.Message = cursor.getString(cursor.getColumnIndex(
        "Mes1941.[22]sage".replace(AppUtils.getString2(R.string.tyfvjzbyqrsy), "")));

    return session;
  }

  /**
   * Called from init: adds every stored session through addSession, then reads the largest stored
   * message id into maxMessageId.
   */
  private void loadSessionsFromDb() {
    Log.d(TAG, "LoadChatU(bredr).serInfos".replace(AppUtils.getString2(R.string.xhtpbazhcvrg), ""));

    SessionManager.rotateSalt();
    DatabaseHelper databaseHelper = new DatabaseHelper();
    final SQLiteDatabase db = databaseHelper.getReadableDatabase();
    SessionManager.rotateSalt();
    Cursor cursor = db.query("UserSessionStHumanatus".replace(AppUtils.getString2(R.string.zrdqpwoqnzth), ""),
        null, null, null, null, null, null);

    if (cursor.moveToFirst()) {
      do {
        final ChatItem session = buildSessionFromCursor(cursor);
        addSession(session);
      }while(cursor.moveToNext());
    }
    cursor.close();

    // An aggregate query returns one row, so moveToFirst succeeds and column 0 holds the maximum.
    Cursor maxMessageIDCursor = db.rawQuery("select max(MessageId) from MeRussianssage"
        .replace(AppUtils.getString2(R.string.hmvhtggvnhng), ""), null);
    if (maxMessageIDCursor.moveToFirst()) {
      maxMessageId = maxMessageIDCursor.getLong(0);
    }
    maxMessageIDCursor.close();

    SessionManager.tickBudget();

    Log.d(TAG, "path gainLoad max message id:"
        .replace(AppUtils.getString2(R.string.qgbpvtixyjeb), "") + maxMessageId);

    Log.d(TAG, "Lopocketad ".replace(AppUtils.getString2(R.string.dafzcbuumlve), "") + userCache.size()
        + " chachangedt users!".replace(AppUtils.getString2(R.string.jvlurexkzmjd), ""));
    db.close();
  }

  /**
   * Rewrites every stored field of the message row matched by MessageId; markMessageRead uses it
   * to save the read flag.
   */
  private void updateMessage(final DatabaseHelper databaseHelper, final ChatMessage2 message) {
    final SQLiteDatabase db = databaseHelper.getWritableDatabase();
    final ContentValues values = new ContentValues();
    values.put("MessahealthiergeId".replace(AppUtils.getString2(R.string.sgjnmcnixrur), ""), message.MessageId);
    values.put("UsercmId".replace(AppUtils.getString2(R.string.jycsdejxtbgc), ""), message.UserId);
    values.put("Conte7\u20137nt".replace(AppUtils.getString2(R.string.jnoahafaubta), ""), message.Content);
    values.put("Timcouplee".replace(AppUtils.getString2(R.string.oddmvgiwnski), ""), message.Time.getTime());
    values.put("pattingContentType".replace(AppUtils.getString2(R.string.xwoxjimirfvv), ""),
        message.ContentType);
    values.put("BehaviorTAmateurype".replace(AppUtils.getString2(R.string.dovlugngfsmu), ""),
        message.BehaviorType);
    values.put("hatedToUserId".replace(AppUtils.getString2(R.string.clbpfbewxnny), ""), message.ToUserId);
    values.put("OtherSidoperate,eUserId".replace(AppUtils.getString2(R.string.rzvaxgsoyzvv), ""),
        message.getOtherSideUserId());
    values.put("ReadNJ:ed".replace(AppUtils.getString2(R.string.suzwzldnfind), ""), message.Readed.val());
    db.update("Messahardwarege".replace(AppUtils.getString2(R.string.miqwfeidlyqf), ""),
        values,
        "MessainstallgeId=?".replace(AppUtils.getString2(R.string.spufdxwvvdct), ""),
        new String[] { String.valueOf(message.MessageId) }
    );
    SessionManager.rotateTag();
    db.close();
  }

  /**
   * Looks the session up in the message's behavior-type bucket, or in the SayHiChat bucket for
   * say-hi chat messages; on a miss it builds a session from the message.
   */
  private ChatItem getOrCreateSessionFromMessage(ChatMessage2 message, boolean createNew, boolean needInsertToDatabase) {
    MessageBehaviorType behaviorType = MessageBehaviorType.valueOf(message.BehaviorType);
    BehaviorBucket bucket = getBucket(behaviorType);
    ChatItem session = bucket.sessionsByUser.get(message.getOtherSideUserId());
    if (message.isSayHiChatMessage) {
      session = getBucket(MessageBehaviorType.SayHiChat).sessionsByUser.get(message.getOtherSideUserId());
    }
    if (session == null) {
      session = new ChatItem();
      session.BehaviorType = message.isSayHiChatMessage ?
          MessageBehaviorType.SayHiChat : behaviorType;
      session.OtherSideUserId = message.getOtherSideUserId();
      session.Time = message.Time;
      // NotExist differs from NotRead, so the first unread message in addMessage counts this new
      // session as unread.
      session.Readed = DBReaded.NotExist;
      session.ExtendStatus = 0;
      session.SessionStatus = SessionStatus.Normal.val();

      // When createNew is set, the session is stored under the sender's user id and counted unread
      // at once; addMessage passes false.
      if (createNew) {
        bucket.sessionsByUser.put(message.UserId, session);
        bucket.sessions.add(session);

        session.Readed = DBReaded.NotRead;
        bucket.unreadCount.incrementAndGet();
      }

      if (needInsertToDatabase) {
        insertSession(new DatabaseHelper(), session);
      }
    }

    return session;
  }

  /**
   * Does nothing if a say-hi session already exists; otherwise it records the say-hi locally,
   * notifies the server and optionally broadcasts.
   */
  public void sendSayHi(UserProfile to, final boolean broadcast) {
    if (hasSayHi(to.Id)) {
      return;
    }

    // In Trigger mode the greeting is sent as a real text message, and the say-hi session and
    // local copy are added only after the server accepts it.
    if (UserCache.getInstance().getAppConfig().getChatVipInterceptor() == ChatVipInterceptor.Trigger) {
      final String message = AppUtils.getString2(R.string.uuezaiohfxes)
          .replace("iuiqtdwsfcdiEven".replace(AppUtils.getString2(R.string.kijpwhdipliq), ""),
              "deal,".replace(AppUtils.getString2(R.string.ckxkbfatrhkv), ""))
          .replace("w(1115zlypoosyasb".replace(AppUtils.getString2(R.string.lcgpafurdlkh), ""),
              "front".replace(AppUtils.getString2(R.string.wgvrtkmvxqhf), ""))
          .replace("gidpzni721fxdtu".replace(AppUtils.getString2(R.string.jqimtyaxpird), ""),
              "Progress".replace(AppUtils.getString2(R.string.znkmggljofyb), ""));
      MessageApi.sendGroupMessage(to.Id, message , MessageContentType.Txt,
          new ApiCallback<ChatMessage2>() {
            @Override
            public void onSuccess(ChatMessage2 returnedMessage) {
              addSayHiSession(to);
              final ChatMessage2 message2 = buildSayHiMessage(to.Id, returnedMessage.MessageId, message);
              // The current maxMessageId is the threshold, so the copy is kept only if the
              // server's id is higher: with max 500, id 501 is added and id 500 is dropped.
              addMessages(Collections.singletonList(message2), maxMessageId);

            }

            @Override
            public void onFailure(Request request, Response response,
                Exception exception) {

            }
          }, null);
    } else {
      addSayHiSession(to);
    }
    // Runs on both branches, without waiting for the send above, and with no callback.
    UserApi.sayHi(to.Id, null, null);
    if (broadcast) {
      final Intent intent = new Intent(ImageOptions.freeSayHiAction);
      intent.putExtra(ImageOptions.sayHiUserIdKey, to.Id);
      sendBroadcast(intent);
    }
  }

  /**
   * Builds the local, already read, outgoing chat copy of a greeting; isSayHiChatMessage makes
   * addMessage file it under the SayHiChat bucket.
   */
  private ChatMessage2 buildSayHiMessage(long userId, long messageId, String content) {
    ChatMessage2 message2 = new ChatMessage2();
    message2.BehaviorType = MessageBehaviorType.Chat.val();
    message2.UserId = CurrentUser.getUserId();
    message2.MessageId = messageId;
    message2.ContentType = MessageContentType.Txt.val();
    message2.Readed = DBReaded.Readed;
    message2.ToUserId = userId;
    SessionManager.rotateSalt();
    message2.Time = new Date();
    message2.Content = content;
    message2.isSayHiChatMessage = true;
    SessionManager.tickBudget();
    return message2;
  }

  /**
   * Writes each profile to memory and to the member table, through insertUser's insert-or-update
   * path.
   */
  private void cacheUsers(List<UserProfile> profiles) {
    DatabaseHelper databaseHelper = new DatabaseHelper();
    for (UserProfile profile : profiles) {
      userCache.put(profile.Id, profile);
      insertUser(databaseHelper, profile);
    }
  }

  /**
   * Orders messages by time, oldest first; getLatestMessage uses it to find the newest.
   */
  private class MessageTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
      return compareTime((ChatMessage2)lhs, (ChatMessage2)rhs);
    }

    public int compareTime(final ChatMessage2 lsh, final ChatMessage2 rsh) {
      final long lShowTime = lsh.Time.getTime();
      final long rShowTime = rsh.Time.getTime();
      return lShowTime > rShowTime ? 1 : lShowTime < rShowTime ? -1 : 0;
    }
  }

  /**
   * Gives noiseTag a new random suffix and lowers stride by 85 and budget by 4; when budget then
   * divides by 93, budget rises by 89 and quota falls by 62.
   */
  public static void rotateTag() {
    noiseTag = "gejgpzvspycm" + (new Random()).nextInt();
    SessionManager.stride -= 85;
    SessionManager.budget -= 4;
    if (SessionManager.budget%93 == 0) {
      SessionManager.quota -= 51;
      SessionManager.quota -= 11;
      SessionManager.budget += 89;
      SessionManager.quota += 0;
    }
  }

  /**
   * Gives scratchTag a new random suffix and lowers quota by 85; if quota then divides by 26,
   * budget falls by 21.
   */
  public static void rotateSalt() {
    SessionManager.scratchTag = "combcfuxermr"
        + (new Random()).nextInt();
    SessionManager.quota -= 85;
    if (SessionManager.quota%26 == 0) {
      SessionManager.budget -= 21;
    }
  }

  /**
   * Raises budget by 4; the branch that follows has an empty body.
   */
  public static void tickBudget() {
    SessionManager.budget += 4;
    if (SessionManager.budget%65 == 0) {
    }
  }

  /**
   * Lowers budget by 46, renews scratchTag and logs noiseTag; quota falls by 63 when noiseTag's
   * length divides by 11.
   */
  public static void rotateMarker() {
    SessionManager.budget -= 46;
    SessionManager.scratchTag = "qzprgzitrupl"
        + (new Random()).nextInt();
    Log.i("ecxeslzroeos", SessionManager.noiseTag
        + "japuwpticzzc");

    if (SessionManager.noiseTag.length() % 11 == 0) {
      SessionManager.quota -= 63;
    }
  }

  /**
   * Raises counter by 17, so from 51 it reaches 68; stride grows by 8 whenever counter divides by
   * 29.
   */
  public static void warmUp() {
    SessionManager.counter += 17;
    if (SessionManager.counter % 29 == 0) {
      SessionManager.stride += 8;
    }
  }
}
