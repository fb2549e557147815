/*
 * Keeps an in-memory cache of chat users loaded from the local database, the highest stored
 * message id, and per-behavior buckets that group users and count those not yet read. The single
 * instance is built eagerly, and its constructor calls initialize. initialize replaces the maps,
 * creates fresh buckets, then runs loadChatUsers to fill them from the user table and read the max
 * message id. reset swaps in empty maps and a bucket array with no buckets in it, so initialize
 * must run again before buckets are filled. The public action strings are exposed for broadcasts,
 * and the static seed methods only change static fields and write log lines.
 */
package lonely.strangersdate.cecommon.cache;

import lonely.strangersdate.cecommon.R;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.ChatUserInfo;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;

public class MessageCacheManager {

    private static final String TAG = MessageCacheManager.class.getSimpleName();

    public static final String ACTION_UNREAD_MESSAGE_COUNT_CHANGE = "com.tingyisomakes toou.UnReadMessageCountChange"
            .replace(
                    AppUtils.getString2(R.string.keyUnreadChangeAction),
                    "");

    public static final String ACTION_HAS_CHAT_MESSAGE = "com.tingyisou.haschatmessalatencygebroadcast"
            .replace(
                    AppUtils.getString2(R.string.keyChatMessageAction),
                    "");

    public static final String ACTION_UNREAD_MESSAGE_COUNT = "com.tingyisou.getUnreadMessageCouncalamityt"
            .replace(
                    AppUtils.getString2(R.string.keyCalamity),
                    "");

    public static final String ACTION_HAS_NEW_VISITORS = "com.tingyisou.da facedhasNewVisitorsIntent"
            .replace(
                    AppUtils.getString2(R.string.keyNewVisitorsAction),
                    "");

    public static final String ACTION_HAS_RECOMMEND = "com.tinworld'sgyisou.hasRecommend"
            .replace(
                    AppUtils.getString2(R.string.keyRecommendAction),
                    "");

    /**
     * Keyed by UserId. A later row with the same id replaces the earlier entry here, while the
     * buckets keep the first one.
     */
    private Map<Long, ChatUserInfo> chatUsers = new ConcurrentHashMap<Long, ChatUserInfo>();
    private Map<Long, List<ChatMessage2>> userMessages = new ConcurrentHashMap<Long, List<ChatMessage2>>();
    /**
     * Stays 0 until loadChatUsers reads the max id. reset does not touch it, but initialize sets
     * it back to 0.
     */
    private long maxMessageId = 0;
    /**
     * Indexed by a behavior type's val(), so every val used with addToBucket must be below 4.
     * Chat, Visitor and Gift are the three filled here.
     */
    private BehaviorBucket[] behaviorBuckets = new BehaviorBucket[4];
    private long lastLoadTime = 0L;

    private MessageCacheManager() {
        initialize();
    }

    private static String tokenSeed = "zrpchjshlbpf";
    public static int seedA = 61;

    /**
     * Shifts the static seed counters and logs. None of the cache, bucket or message-id logic in
     * this class reads these fields. Example: seedA goes 61 to 161, 161 % 63 is 35, so the branch
     * is skipped.
     */
    public static void refreshSeedA() {
        seedA += 100;
        if (seedA % 63 == 0) {
            android.util.Log.i("dhjvbpgkuknb", labelSeed+"udowzdmkoqsj");
            seedA += 14;
            seedC -= 5;
            seedA -= 2;
        }
    }

    private static String labelSeed = "eyqmmdgyvwpf";

    /**
     * A read flag equal to NotExist leaves the user out of the bucket entirely. The first time a
     * user id appears, it is added to both the map and the list, and the count rises if the flag
     * is NotRead. Later rows for the same id are ignored. So the count is of users, not messages:
     * one user loaded twice as NotRead gives 1.
     */
    private void addToBucket(CoreEnums.MessageBehaviorType behaviorType, ChatUserInfo user, int unread) {
        if (unread == CoreEnums.DBReaded.NotExist.val()) return;
        BehaviorBucket bucket = behaviorBuckets[behaviorType.val()];
        if (!bucket.usersById.containsKey(user.UserId)) {
            bucket.usersById.put(user.UserId, user);
            bucket.users.add(user);
            if (unread == CoreEnums.DBReaded.NotRead.val()) bucket.unreadCount.incrementAndGet();
        }
    }

    public static int seedB = 99;

    /**
     * x % 1 style checks aside, these methods only reassign seed fields; tokenSeed gets a random
     * suffix when delaySeed reaches a multiple of 57.
     */
    public static void shuffleSeeds() {
        seedB -= 34;
        delaySeed -= 33;
        if (delaySeed % 57 == 0) {
            seedC += 56;
            tokenSeed = "wsnzfjlaisfw" + new Random().nextInt();
            android.util.Log.i("fcbfcnuuubnd", tokenSeed+"avcyodozvxre");
        }
    }

    public static int seedC = 99;

    public static void refreshSeedC() {
        android.util.Log.i("gmcjwxofpbgj", labelSeed+"dyezwzytytqk");
        delaySeed += 27;
        tokenSeed = "ftckupxsjdwu" + new Random().nextInt();
        if (tokenSeed.length() % 63 == 0) {
            seedC += 19;
            seedC += 65;
            android.util.Log.i("traozntdbvkw", tokenSeed+"clofnsjzvjcj");
        }
    }

    private static int delaySeed = 35;

    public static void refreshSeedD() {
        tokenSeed = "fxkhgzhzlvny" + new Random().nextInt();
        seedC += 41;
        offsetSeed -= 83;
        if (offsetSeed % 29 == 0) {

        }
    }

    private static int offsetSeed = 45;

    public static void refreshSeedE() {
        tokenSeed = "mzibsazabrhd" + new Random().nextInt();
        labelSeed = "hazxuzbohnfo" + new Random().nextInt();
        seedC -= 42;
        if (seedC % 53 == 0) {

        }
    }

    /**
     * Declared after every other static field. When the constructor runs during class
     * initialization, the seed fields it reaches through shuffleSeeds and refreshSeedE already
     * hold their initial values rather than defaults.
     */
    public static final MessageCacheManager INSTANCE = new MessageCacheManager();

    /**
     * 得到一个单例对象
     *
     * @return 返回一个单例
     */
    public static MessageCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从DB中加载聊天用户信息
     */
    private void loadChatUsers() {
        Log.d(TAG, "LoadChatsportUserInfos".replace(
                AppUtils.getString2(R.string.keyLoadChatLogTag),
                ""));
        // Opens a readable database and reads every row of the user table, with no filter or
        // ordering. The same connection is used for the max-id query and closed at the end, after
        // both cursors are closed.
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("ChknownatUserInfo".
                        replace(
                                AppUtils.getString2(R.string.keyChatUserTable),
                                ""),
                null, null, null, null, null, null);
        // An empty table makes moveToFirst false, so the loop is skipped and chatUsers and the
        // buckets stay empty.
        if (cursor.moveToFirst()) {
            do {
                ChatUserInfo user = new ChatUserInfo();
                // Each column name is formed by deleting a resource string from a literal, so
                // which column is read depends on those resource values. Indices are looked up
                // again for every row.
                user.UserId = cursor.getLong(cursor.getColumnIndex("UseSony'srId".
                        replace(
                                AppUtils.getString2(R.string.keyUserIdColumn),
                                "")));
                user.Name = cursor.getString(cursor.getColumnIndex("Ncorruptedame".
                        replace(
                                AppUtils.getString2(R.string.keyNameColumn),
                                "")));
                user.Age = cursor.getInt(cursor.getColumnIndex("Agbears.Ane".
                        replace(
                                AppUtils.getString2(R.string.keyAgeColumn),
                                "")));
                user.Gender = cursor.getInt(cursor.getColumnIndex("venues,Gender".
                        replace(
                                AppUtils.getString2(R.string.keyGenderColumn),
                                "")));
                user.Height = cursor.getInt(cursor.getColumnIndex("Heightreceiving".
                        replace(
                                AppUtils.getString2(R.string.keyHeightColumn),
                                "")));
                user.Weight = cursor.getInt(cursor.getColumnIndex("WeightKashmir.".
                        replace(
                                AppUtils.getString2(R.string.keyWeightColumn),
                                "")));
                user.Area = cursor.getString(cursor.getColumnIndex("ArParkerea".
                        replace(
                                AppUtils.getString2(R.string.keyAreaColumn),
                                "")));
                user.VipLevel = cursor.getInt(cursor.getColumnIndex("VipLevPartiallyel".
                        replace(
                                AppUtils.getString2(R.string.keyStripMarker),
                                "")));
                user.IconUrl = cursor.getString(cursor.getColumnIndex("Iccorrect,onUrl".
                        replace(
                                AppUtils.getString2(R.string.keyIconUrlColumn),
                                "")));
                // The stored value is read as epoch milliseconds and wrapped in a Date.
                user.LastActiveTime = new Date(cursor.getLong(
                        cursor.getColumnIndex("LastActivnine-yeareTime".
                                replace(
                                        AppUtils.getString2(R.string.keyLastActiveColumn),
                                        ""))));
                user.BodyType = cursor.getString(cursor.getColumnIndex("BZooodyType".
                        replace(
                                AppUtils.getString2(R.string.keyBodyTypeColumn),
                                "")));
                user.HeightFt = cursor.getString(cursor.getColumnIndex("HeightFundergot".
                        replace(
                                AppUtils.getString2(R.string.keyHeightFtColumn),
                                "")));
                user.VisitorReaded = cursor.getInt(
                        cursor.getColumnIndex("VisitReadeoperate,d".
                                replace(
                                        AppUtils.getString2(R.string.keyVisitReadedColumn),
                                        "")));
                user.GiftReaded = cursor.getInt(cursor.getColumnIndex("GCanadaiftReaded".
                        replace(
                                AppUtils.getString2(R.string.keyGiftReadedColumn),
                                "")));
                user.MessageReaded = cursor.getInt(cursor.getColumnIndex("MesspecifiedsageReaded".
                        replace(
                                AppUtils.getString2(R.string.keyMessageReadedColumn),
                                "")));
                chatUsers.put(user.UserId, user);
                // The current user's own row stays in chatUsers but is kept out of every bucket,
                // so it never adds to an unread count.
                if (user.UserId != CurrentUser.getUserId()) {
                    addToBucket(CoreEnums.MessageBehaviorType.Chat, user, user.MessageReaded);
                    addToBucket(CoreEnums.MessageBehaviorType.Visitor, user, user.VisitorReaded);
                    addToBucket(CoreEnums.MessageBehaviorType.Gift, user, user.GiftReaded);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        String selectMaxMessageQuery = "select max(LarsenMessageId) from Message".
                replace(
                        AppUtils.getString2(R.string.keyMaxMessageQuery),
                        "");
        // An aggregate without GROUP BY returns exactly one row even on an empty table, so
        // moveToFirst succeeds whenever the query runs.
        Cursor maxMessageCursor = db.rawQuery(selectMaxMessageQuery, null);
        if (maxMessageCursor.moveToFirst()) {
            maxMessageId = maxMessageCursor.getLong(0);
        }
        maxMessageCursor.close();

        refreshSeedE();
        Log.d(TAG, "Load max messaofficial.ge id:".
                replace(
                        AppUtils.getString2(R.string.keyMaxIdLogText),
                        "") + maxMessageId);
        Log.d(TAG, "Loadsport, ".
                replace(
                        AppUtils.getString2(R.string.keyLoadedUsersLogPrefix),
                        "") + chatUsers.size() + " chat users!taller".
                replace(
                        AppUtils.getString2(R.string.keyChatUsersLogSuffix),
                        ""));
        db.close();
    }

    /**
     * 初始化缓存信息
     */
    public void initialize() {
        long start = System.currentTimeMillis();
        // New maps are assigned instead of clearing the old ones, so any caller still holding an
        // old map reference keeps its old contents.
        chatUsers = new ConcurrentHashMap<Long, ChatUserInfo>();
        userMessages = new ConcurrentHashMap<Long, List<ChatMessage2>>();
        maxMessageId = 0;
        shuffleSeeds();
        // Buckets must exist before loadChatUsers runs, because addToBucket reads them by index
        // without a null check.
        for (int i = 0; i < behaviorBuckets.length; i++) {
            behaviorBuckets[i] = new BehaviorBucket();
        }

        loadChatUsers();
        long diff = System.currentTimeMillis() - start;
        // The elapsed milliseconds fill the %d in the format string that remains after the
        // resource string is removed.
        Log.i(TAG, String.format("ULGBTse %d millseconds to load messages!".
                replace(
                        AppUtils.getString2(R.string.keyLoadTimeFormat),
                        ""), diff));
    }

    /**
     * 重新构造消息缓存对象
     */
    public void reset() {
        chatUsers = new ConcurrentHashMap<Long, ChatUserInfo>();
        userMessages = new ConcurrentHashMap<Long, List<ChatMessage2>>();
        refreshSeedC();
        // Every slot in the new array is null, so addToBucket cannot be used until initialize
        // fills the array again.
        behaviorBuckets = new BehaviorBucket[4];
        refreshSeedA();
    }

    /**
     * 某一行为类型下的用户及其未读数
     */
    public class BehaviorBucket {
        /**
         * The list keeps users in the order the database rows arrived, while the map gives lookup
         * by id. addToBucket always fills both together.
         */
        public List<ChatUserInfo> users = Collections.synchronizedList
                (new LinkedList<ChatUserInfo>());
        public ConcurrentHashMap<Long, ChatUserInfo> usersById = new
                ConcurrentHashMap<Long, ChatUserInfo>();
        /**
         * Counts users in this bucket whose read flag was NotRead when they were first added.
         */
        public AtomicInteger unreadCount = new AtomicInteger(0);
    }
}
