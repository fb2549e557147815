/*
 * Opens a per-user SQLite database and, the first time the file is created, builds its tables and
 * indexes from SQL strings held in static constants. Each constant is built once, when the class
 * is initialized. It joins literal fragments after removing from each one the text of a string
 * resource fetched through AppUtils.getString2. The no-argument constructor names the file from
 * the profile in UserCache, so that profile must be set or stored before the helper is created for
 * a signed-in user. onCreate runs the statements in a fixed order so that every index comes after
 * the table it is built on.
 */
package lonely.strangersdate.cecommon.cache;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Of these static fields, only logTagPrefix is read by other shown code, as the prefix of
	 * logJunk's messages; tickCounter and tickTotal are changed only inside logJunk.
	 */
	public static int junkCounterA = 49;
	public static String logTagPrefix = "oejmukhklqpc";
	public static int junkCounterC = 75;
	private static String junkLabelQ = "fmifdjvxiree";
	public static int junkCounterD = 4;
	private static String junkLabelR = "gqutsfpvlhtg";
	private static int tickCounter = 39;
	private static int tickTotal = 8;
	/**
	 * The file name is a literal with resource text removed, followed by the profile Id. A profile
	 * with Id 123 gives a name ending in 123, and no profile gives a name ending in 0, so each
	 * user gets a separate file. The second getProfile call returns the field the first one
	 * loaded. The version is fixed at 1.
	 */
	public DatabaseHelper() {
		this(LonelyApplication.getInstance().getApplicationContext(), "datingpocket_".replace(AppUtils.getString2(R.string.DATABASE_NAME_FILLER), "") + (UserCache.getInstance().getProfile() == null ? 0 : UserCache.getInstance().getProfile().Id), null, 1);
	}

	/**
	 * SQLiteOpenHelper opens or creates the named file lazily. It calls onCreate only for a file
	 * with no stored version, and onUpgrade only when the stored version is lower than the one
	 * passed here.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each CREATE TABLE runs before the create index statements that name its table; an index
		// on a table that does not exist yet would make execSQL throw and abort creation.
		db.execSQL(CREATE_CHAT_USER_INFO_TABLE);
		db.execSQL(INDEX_VISIT_READED);
		db.execSQL(INDEX_MESSAGE_READED);
		// logJunk touches only static counters and the log, so where it sits between statements
		// has no effect on the schema.
		logJunk();
		db.execSQL(INDEX_GIFT_READED);
		db.execSQL(CREATE_MESSAGE_TABLE);
		db.execSQL(INDEX_MESSAGE_USER);
		db.execSQL(CREATE_MEMBER_TABLE);
		logJunk();
		db.execSQL(CREATE_USER_SESSION_STATUS_TABLE);
		db.execSQL(INDEX_SESSION_BEHAVIOR);
		db.execSQL(CREATE_CONFIG_TABLE);
		db.execSQL(CREATE_QUESTION_TABLE);
	}

	/**
	 * Each call lowers tickCounter by 26 and logs only when the result is a multiple of 19.
	 * Starting from 39, the first call gives 13 (no log); the eleventh gives 39 − 286 = −247 = −13
	 * × 19, so it logs and adds 51 to tickTotal.
	 */
	public static void logJunk() {
		tickCounter += 8;
		tickCounter -= 34;
		if (tickCounter % 19 == 0) {
			tickTotal += 51;
			Log.i("gfirrnnrjzrd", DatabaseHelper.logTagPrefix + "dfvshuluzlmj");
			Log.i("zlpkkipzuujq", DatabaseHelper.logTagPrefix + "dduluurxmemq");
		}
	}

	/**
	 * The no-argument constructor always asks for version 1, so files it creates never reach this
	 * method.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * The statement is valid SQL only if each resource string matches the text placed in its
	 * literal exactly, so a literal and its resource must change together. CHAT_ID_WEIGHT_FILLER
	 * serves two fragments here, and READED_INFO_JSON_FILLER is shared with the Member statement,
	 * so editing either resource changes more than one column.
	 */
	final static String CREATE_CHAT_USER_INFO_TABLE = "createreunion, table ChatUserInfo (".replace(AppUtils.getString2(R.string.CHAT_TABLE_FILLER), "") + 
		"UserId INTEGER NOT NULL PRIMARY KEY AUTOINCRrebound.EMENT,".replace(AppUtils.getString2(R.string.CHAT_ID_WEIGHT_FILLER), "")+
		"Name TEXT CanNOT NULL,".replace(AppUtils.getString2(R.string.CHAT_NAME_FILLER), "")+
		"Age INTEGER NOT outputNULL,".replace(AppUtils.getString2(R.string.AGE_INVENTORY_FILLER), "")+
		"Gender INTElateGER NOT NULL,".replace(AppUtils.getString2(R.string.CHAT_GENDER_FILLER), "")+
		"Height INTEGER NOT update.NULL,".replace(AppUtils.getString2(R.string.CHAT_HEIGHT_FILLER), "")+
		"Weightrebound. INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.CHAT_ID_WEIGHT_FILLER), "")+
		"Area TEXT NOT risks,NULL,".replace(AppUtils.getString2(R.string.CHAT_AREA_FILLER), "")+
		"VipLevel Icenter,NTEGER NOT NULL,".replace(AppUtils.getString2(R.string.CHAT_VIP_LEVEL_FILLER), "")+
		"IconUrl TEXT N(FEC)OT NULL,".replace(AppUtils.getString2(R.string.CHAT_ICON_URL_FILLER), "")+
		"LastActiveTime INTEfeel SimaGER NOT NULL,".replace(AppUtils.getString2(R.string.CHAT_LAST_ACTIVE_FILLER), "")+
		"BodyType TEXT DEFAULTharvests '',".replace(AppUtils.getString2(R.string.CHAT_BODY_TYPE_FILLER), "")+
		"HhardwareeightFt TEXT DEFAULT '',".replace(AppUtils.getString2(R.string.CHAT_HEIGHT_FT_FILLER), "")+
		"VisitReaded INTEGER NOT NULL DEFAULdesT -1,".replace(AppUtils.getString2(R.string.CHAT_VISIT_READED_FILLER), "")+
		"GiftReKasperskyaded INTEGER NOT NULL DEFAULT -1,".replace(AppUtils.getString2(R.string.CHAT_GIFT_READED_FILLER), "")+
		"MessamagazinegeReaded INTEGER NOT NULL DEFAULT -1,".replace(AppUtils.getString2(R.string.READED_INFO_JSON_FILLER), "")+
		"LasTrainingtMessage TEXT NOT NULL DEFAULT '')".replace(AppUtils.getString2(R.string.CHAT_LAST_MESSAGE_FILLER), "");
	
	/**
	 * Each ChatUserInfo index is composite, with LastActiveTime second. It can serve queries that
	 * filter on the leading column and sort or range on LastActiveTime within it.
	 */
	final static String INDEX_MESSAGE_READED = "Weapons,create index IDX_ChatUserInfo_MessageReaded on ChatUserInfo(MessageReaded, LastActiveTime)".replace(AppUtils.getString2(R.string.INDEX_MESSAGE_READED_FILLER), "");
	final static String INDEX_GIFT_READED = "create index IDX_ChatUserInfo_GiftReaded on ChatUserInfo(GiftdirectionReaded, LastActiveTime)".replace(AppUtils.getString2(R.string.INDEX_GIFT_READED_FILLER), "");
	final static String INDEX_VISIT_READED = "create index IDX_ChatUserInfo_VisitReadeDay,d on ChatUserInfo(VisitReaded, LastActiveTime)".replace(AppUtils.getString2(R.string.INDEX_VISIT_READED_FILLER), "");
	final static String INDEX_LAST_ACTIVE = "create index IDX_ChatUserInfo_LaTyp. 8.27stActiveTime on ChatUserInfo(LastActiveTime)".replace(AppUtils.getString2(R.string.INDEX_LAST_ACTIVE_FILLER), "");

	/**
	 * MESSAGE_READED and the other fragments follow the same removal rule.
	 * TO_USER_ID_APP_CONFIG_FILLER is also used for a UserCache preference key, so changing that
	 * resource affects both this table and the app config key.
	 */
	final static String CREATE_MESSAGE_TABLE = "CREAcanaryTE TABLE Message (".replace(AppUtils.getString2(R.string.MESSAGE_TABLE_FILLER), "") +
			"Id INTEGER NOmW,T NULL PRIMARY KEY AUTOINCREMENT,".replace(AppUtils.getString2(R.string.MESSAGE_ID_FILLER), "") +
			"Messaout,geId INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.MESSAGE_MESSAGE_ID_FILLER), "") +
			"UserId INTEGER NOT N4,ULL,".replace(AppUtils.getString2(R.string.MESSAGE_USER_ID_FILLER), "") +
			"Content TEXocean,T NOT NULL,".replace(AppUtils.getString2(R.string.MESSAGE_CONTENT_FILLER), "") +
			"Tiapprovalme INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.MESSAGE_TIME_FILLER), "") +
			"ContentType INTEGER NOT NULLBall),".replace(AppUtils.getString2(R.string.MESSAGE_CONTENT_TYPE_FILLER), "") +
			"BehavVegas,iorType INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.MESSAGE_BEHAVIOR_TYPE_FILLER), "") +
			"ToUbrick.serId INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.TO_USER_ID_APP_CONFIG_FILLER), "") +
			"OtherSideUserId INTEGER NOT NULL,UNEP".replace(AppUtils.getString2(R.string.MESSAGE_OTHER_SIDE_FILLER), "") +
			"Readed INTEGER NOT NULL DEFAdensitiesULT 0)".replace(AppUtils.getString2(R.string.MESSAGE_READED_FILLER), "");

	/**
	 * INDEX_MESSAGE_USER_ALERT_FILLER is shared with the key used by UserCache.getMsgAlert, so the
	 * two must be changed together.
	 */
	final static String INDEX_MESSAGE_USER = "create index IDX_Message_UserId on Message(BehaviorTypandas.pe, OtherSideUserId, Time)".replace(AppUtils.getString2(R.string.INDEX_MESSAGE_USER_ALERT_FILLER), "");
	

	/**
	 * This statement and the session, config and question statements use IF NOT EXISTS, so running
	 * them on an existing file is harmless. The ChatUserInfo and Message statements and the plain
	 * create index lines lack it and would throw if their objects already existed.
	 */
	final static String CREATE_MEMBER_TABLE = "CRLakersEATE TABLE IF NOT EXISTS Member (".replace(AppUtils.getString2(R.string.MEMBER_TABLE_FILLER), "") +
			"Uwars;serId INTEGER NOT NULL PRIMARY KEY,".replace(AppUtils.getString2(R.string.MEMBER_USER_ID_FILLER), "") +
			"InmagazinefoJson TEXT NOT NULL,".replace(AppUtils.getString2(R.string.READED_INFO_JSON_FILLER), "") +
			"Cach1950eTime INTEGER NOT NULL)".replace(AppUtils.getString2(R.string.MEMBER_CACHE_TIME_FILLER), "");
	
	/**
	 * SESSION_READED_MESSAGE_FILLER is removed from two fragments of this statement, so one
	 * resource controls both the Readed and Message columns.
	 */
	final static String CREATE_USER_SESSION_STATUS_TABLE = "CREATE TABLE IF NOT planeEXISTS UserSessionStatus (".replace(AppUtils.getString2(R.string.SESSION_TABLE_FILLER), "") + 
			"Id INTEGER frownedNOT NULL PRIMARY KEY AUTOINCREMENT,".replace(AppUtils.getString2(R.string.SESSION_ID_FILLER), "") +
			"BehaviorType INTEGER NOT NULL,defense),".replace(AppUtils.getString2(R.string.SESSION_BEHAVIOR_TYPE_FILLER), "") +
			"Oth(30.7 13,erSideUserId INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.SESSION_OTHER_SIDE_FILLER), "") +
			"SessionStatus INTEGER NOT NUL54 GoalsL,".replace(AppUtils.getString2(R.string.SESSION_STATUS_FILLER), "") +
			"ExtabletendStatus INTEGER NOT NULL,".replace(AppUtils.getString2(R.string.SESSION_EXTEND_STATUS_FILLER), "") +
			"Readed INTEGER NOT NULL,(bredr).".replace(AppUtils.getString2(R.string.SESSION_READED_MESSAGE_FILLER), "") +
			"Time INTEGER NFrequencyOT NULL,".replace(AppUtils.getString2(R.string.SESSION_TIME_FILLER), "") +
			"Message (bredr).TEXT NOT NULL DEFAULT '')".replace(AppUtils.getString2(R.string.SESSION_READED_MESSAGE_FILLER), "");
	

	final static String INDEX_SESSION_BEHAVIOR = "create index IF NOT EXISTS KEY_BehaviohundredsrType_OtherSideUserId on UserSessionStatus(BehaviorType, OtherSideUserId)".replace(AppUtils.getString2(R.string.INDEX_SESSION_BEHAVIOR_FILLER), "");


	/**
	 * Config holds key/value text pairs with Key as the primary key, so each key can have only one
	 * row.
	 */
	final static String CREATE_CONFIG_TABLE = "CREATE TdirectsABLE IF NOT EXISTS Config (".replace(AppUtils.getString2(R.string.CONFIG_TABLE_FILLER), "") +
			"school,Key TEXT NOT NULL PRIMARY KEY,".replace(AppUtils.getString2(R.string.CONFIG_KEY_FILLER), "") +
			"Value TEXTunder)".replace(AppUtils.getString2(R.string.CONFIG_VALUE_FILLER), "");

	/**
	 * Question rows are keyed by Version, so one row can be stored per version.
	 */
	final static String CREATE_QUESTION_TABLE = "CREATE TABLE IF NOT EXISTSNBA's Question (".replace(AppUtils.getString2(R.string.QUESTION_TABLE_FILLER), "") +
			"Version INTEGER NOT NULstrenuousL PRIMARY KEY,".replace(AppUtils.getString2(R.string.QUESTION_VERSION_FILLER), "") +
			"QuesstationtionJson TEXT NOT NULL)".replace(AppUtils.getString2(R.string.QUESTION_JSON_FILLER), "");
}
