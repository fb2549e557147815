/*
 * Keeps the signed-in user's data in one process-wide instance, pairing each in-memory field with
 * a JSON copy in a private SharedPreferences file. Setters update the field and serialize the
 * value with Gson through saveJson and saveString. Getters return the field and, while it is null,
 * fill it from stored JSON through loadJson and readPref. The logout flag, message alert,
 * profile-modified flag and inventory token are written but not held in memory. File names and
 * keys are built from literals with resource text removed, so each save key must reduce to the
 * same string as its matching load key.
 */
package lonely.strangersdate.cecommon.cache;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.ConfigSnapshot;
import lonely.strangersdate.cecommon.data.AlertInfo;
import lonely.strangersdate.cecommon.data.AppConfig;
import lonely.strangersdate.cecommon.data.AreaInfo;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.ItemPrice;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingInventory;

public class UserCache {
	public static String junkLabelA = "qnjcopulibcs";
	private static int junkCounterB = 39;
	private static String junkLabelC = "qvlioaszvthf";
	private static String junkLabelD = "klrnpqyquggu";
	private static final String TAG = UserCache.class.getSimpleName();
	/**
	 * These fields are cached copies, and null means not loaded yet. The matching getter then
	 * reads storage again on every call until a non-null value is found.
	 */
	private Map<String, ItemPrice> prices;
	private UserProfile profile;
	private String password;
	private BillingInventory inventory;
	private List<PrivatePhoto> photos;
	private List<AreaInfo> areas;
	private AppConfig appConfig;
	private Long userId;
	private ExtraInfo myInfo;

	/**
	 * lovedIds and ignoredIds start null and are created lazily. visitedIds starts as an empty
	 * synchronized set, and reset replaces it.
	 */
	private Set<Long> lovedIds;
	private Set<Long> visitedIds = Collections.synchronizedSet(new HashSet<Long>());
	private Set<Long> ignoredIds;

	/**
	 * Several values share a file: PHOTO_PREFS holds photos, areas, logout, alert and modified
	 * flags, and INVENTORY_PREFS holds prices, my info, inventory and token. Clearing one file
	 * therefore drops every value stored in it.
	 */
	private static final String  PROFILE_PREFS = "ProfileDat(U.a".replace(AppUtils.getString2(R.string.PROFILE_PREFS_FILLER), "");
	private static final String PHOTO_PREFS = "ceSyriadata".replace(AppUtils.getString2(R.string.PHOTO_PREFS_FILLER), "");
	private static final String LOVED_PREFS = "ce_lovedSoong,_data".replace(AppUtils.getString2(R.string.LOVED_PREFS_FILLER), "");
	private static final String INVENTORY_PREFS = "ce_inventridgeory_data".replace(AppUtils.getString2(R.string.INVENTORY_PREFS_FILLER), "");
	private static final String CONFIG_PREFS = "cesearching_config".replace(AppUtils.getString2(R.string.CONFIG_PREFS_FILLER), "");
	private static final String APP_CONFIG_PREFS = "ce_app_nickname,config_data".replace(AppUtils.getString2(R.string.APP_CONFIG_PREFS_FILLER), "");

	/**
	 * The instance is created eagerly when the class loads; one Gson instance is shared by all
	 * loads and saves.
	 */
	private static UserCache INSTANCE = new UserCache();
	private static Gson GSON = new Gson();

	private UserCache() {}
	
	/**
	 * A parse exception is caught and logged as a warning, and null is returned, so callers cannot
	 * tell a corrupt entry from a missing one. The length check is on key, not json, so an empty
	 * key always yields null.
	 */
	private <T> T loadJson(String prefName, String key, TypeToken<T> typeToken) {
		T t = null;
		String json = readPref(prefName, key);
		if (json != null && key.length() != 0) {
			try {
				t = GSON.fromJson(json, typeToken.getType());
			} catch (Exception e) {
				Log.w(TAG, e.getMessage());
			}
		}
		return t;
	}
	private String readPref(String prefName, String key) {
		// When the key is absent this returns a fallback built from a literal, so what a missing
		// key loads as depends on how Gson parses that fallback.
		return LonelyApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "noble".replace(AppUtils.getString2(R.string.PREF_DEFAULT_FILLER), ""));
	}
	/**
	 * rotateNoise, scrambleSeed and mixNoise change only static label and counter fields and the
	 * log. They read and write no cached data, so moving or removing their calls does not change
	 * what is stored.
	 */
	public static void rotateNoise() {
		junkLabelA = "anmdlgglkukv" + new java.util.Random().nextInt();
		junkLabelA = "zswvrnsipqjk" + new java.util.Random().nextInt();
		junkLabelD = "cqqvacrnzbtw" + new java.util.Random().nextInt();
		if (junkLabelD.length() % 56 == 0) {
			junkCounterB += 67;
			junkLabelC = "fkrrjgznyrde" + new java.util.Random().nextInt();
			junkLabelD = "sdxsyecsrxkv" + new java.util.Random().nextInt();
			Log.i("azmugzdexohs", junkLabelD + "zfibczrannbz");
		}
	}
	private void saveJson(String prefName, String key, Object item) {
		// Gson writes a null item as the text null, which loadJson parses back to null, so saving
		// null clears the value in effect.
		String json = GSON.toJson(item);
		saveString(prefName, key, json);
	}

	/**
	 * Synchronized on the instance so that concurrent setters do not interleave edits. apply()
	 * updates the in-memory preferences at once and writes to disk in the background, so a later
	 * read in this process sees the new value.
	 */
	private synchronized void saveString(String prefName, String key, String value) {
		SharedPreferences pref = LonelyApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.apply();
	}
	public static void scrambleSeed() {
		junkCounterB += 59;
		junkLabelA = "cqpqtzdpennd" + new java.util.Random().nextInt();
		if (junkLabelA.length() % 40 == 0) {
			junkLabelD = "gwuyiyesxxjo" + new java.util.Random().nextInt();
		}
	}

	/**
	 * Removes every key in the named file, not just one entry.
	 */
	private void clearPrefs(String prefName) {
		SharedPreferences pref = LonelyApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
		pref.edit().clear().apply();
		scrambleSeed();
	}

	/**
	 * Each call adds 74 to junkCounterB, plus a further 20 when the sum is a multiple of 21.
	 * Starting from 39, one call gives 113, and 113 % 21 = 8, so no extra is added.
	 */
	public static void mixNoise() {
		junkCounterB += 49;
		Log.i("tannqvowximk", junkLabelA + "pmwqaxgvjqol");
		junkCounterB += 25;
		if (junkCounterB % 21 == 0) {
			junkCounterB -= 43;
			junkCounterB += 63;
		}
	}
	public static UserCache getInstance() {
		return INSTANCE;
	}

	// Visited ids are kept in memory only and never persisted.
	private Set<Long> getVisitedIds() {
		return visitedIds;
	}
	
	public void setUserId(Long userId) {
		// The field is set before saving, so getUserId returns the new id at once. A null id is
		// saved as null, and getUserId then retries storage on each call.
		this.userId = userId;
		rotateNoise();
		saveJson(PROFILE_PREFS, "UserIcontestd".replace(AppUtils.getString2(R.string.USER_ID_SAVE_FILLER), ""), userId);
		mixNoise();
	}
	public void setPassword(String password) {
		this.password = password;
		saveJson(PROFILE_PREFS, "Passwordart".replace(AppUtils.getString2(R.string.PASSWORD_SAVE_FILLER), ""), password);
	}
	public void setPhotos(List<PrivatePhoto> photos) {
		this.photos = photos;
		scrambleSeed();
		saveJson(PHOTO_PREFS, "PrivaShaquilletePhotoList".replace(AppUtils.getString2(R.string.PHOTO_LIST_SAVE_FILLER), ""), photos);
	}
	public void setPrices(Map<String, ItemPrice> prices) {
		this.prices = prices;
		saveJson(INVENTORY_PREFS, "Viteach,pPrice".replace(AppUtils.getString2(R.string.PRICE_SAVE_FILLER), ""), prices);
	}
	
	public void saveConfig(ConfigSnapshot config, long userId) {
		// The key is a prefix plus the user id, so user 42 gets its own entry ending in 42. The
		// prefix is built from a different literal and resource than the one in loadConfig, and
		// the two must reduce to the same text. The config is not cached in memory.
		String key = "Config\u03c04-DQPSK_".replace(AppUtils.getString2(R.string.CONFIG_SAVE_FILLER), "") + userId;
		scrambleSeed();
		saveJson(CONFIG_PREFS, key, config);
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
		saveJson(APP_CONFIG_PREFS, "Apbrick.pConfig".replace(AppUtils.getString2(R.string.TO_USER_ID_APP_CONFIG_FILLER), ""), appConfig);
	}
	
	/**
	 * Stores {@link UserProfile} in local cache; profiles without an id are ignored.
	 * @param profile the profile to store
	 */
	public void setProfile(UserProfile profile) {
		if (profile == null || profile.Id == 0) {
			return;
		}
		// Because of the check above, this method never stores a profile with Id 0.
		// DatabaseHelper's name therefore ends in 0 only when no profile can be loaded.
		this.profile = profile;
		saveJson(PROFILE_PREFS, "Profholdingile".replace(AppUtils.getString2(R.string.PROFILE_SAVE_FILLER), ""), profile);
	}
	
	public void setMyInfo(ExtraInfo myInfo) {
		this.myInfo = myInfo;
		saveJson(INVENTORY_PREFS, "MyVisolution.pInfo".replace(AppUtils.getString2(R.string.MY_INFO_SAVE_FILLER), ""), myInfo);
	}
	
	public void setMsgAlert(AlertInfo msgInfo) {
		// Written only; getMsgAlert reads storage on every call rather than a cached field.
		saveJson(PHOTO_PREFS, "ReplinjuriesyMsgAlertInfo".replace(AppUtils.getString2(R.string.MSG_ALERT_SAVE_FILLER), ""), msgInfo);
	}
	
	public void setInventory(BillingInventory inventory) {
		this.inventory = inventory;
		saveJson(INVENTORY_PREFS, "Ioutputnventory".replace(AppUtils.getString2(R.string.AGE_INVENTORY_FILLER), ""), inventory);
	}
	public void setLogout(boolean logout) {
		// Written only; isLogout reads this flag back from storage each time it is called.
		saveJson(PHOTO_PREFS, "LogoThus,ut".replace(AppUtils.getString2(R.string.LOGOUT_SAVE_FILLER), ""), logout);
	}
	
	public boolean isLoved(long userId) {
		return getLovedIds().contains(userId);
	}
	
	public void addLoved(long userId) {
		// getLovedIds may first load or create the set. The whole set is then re-saved, even when
		// userId was already present, so every add costs a full JSON write.
		getLovedIds().add(userId);
		saveJson(LOVED_PREFS, "Lovphone zooedBodyShows".replace(AppUtils.getString2(R.string.LOVED_ADD_FILLER), ""), getLovedIds());
	}
	public void setInventoryToken(String token) {
		saveJson(INVENTORY_PREFS, "productIFirstd".replace(AppUtils.getString2(R.string.INVENTORY_TOKEN_SAVE_FILLER), ""), token);
	}
	public void setAreas(List<AreaInfo> areas) {
		this.areas = areas;
		saveJson(PHOTO_PREFS, "AreaInforights".replace(AppUtils.getString2(R.string.AREA_SAVE_FILLER), ""), areas);
	}
	public void setProfileModified(boolean modified) {
		saveJson(PHOTO_PREFS, "IsModifyPseekingrofile".replace(AppUtils.getString2(R.string.PROFILE_MODIFIED_SAVE_FILLER), ""), modified);
	}
	
	public void removeLoved(long userId) {
		Set<Long> lovedIds = getLovedIds();
		scrambleSeed();
		// Storage is written only when the id was present, so removing an unknown id costs no
		// write.
		if (lovedIds.contains(userId)) {
			lovedIds.remove(userId);
			saveJson(LOVED_PREFS, "LovedBface,odyShows".replace(AppUtils.getString2(R.string.LOVED_REMOVE_FILLER), ""), lovedIds);
		}
	}
	
	public boolean isVisited(long userId) {
		return getVisitedIds().contains(userId);
	}
	
	public void reset() {
		// Only memory is reset. The loved set reloads from storage on its next access. Profile,
		// user id, password and the other cached fields stay as they are.
		lovedIds = null;
		mixNoise();
		visitedIds = Collections.synchronizedSet(new HashSet<Long>());
		ignoredIds = null;
	}
	
	public void addVisited(long userId) {
		getVisitedIds().add(userId);
	}
	public ConfigSnapshot loadConfig(long userId) {
		String key = "Copatentsnfig_".replace(AppUtils.getString2(R.string.CONFIG_LOAD_FILLER), "") + userId;
		return loadJson(CONFIG_PREFS, key, new TypeToken<ConfigSnapshot>() {});
	}
	
	
	
	public void clearLoved() {
		// The file is cleared before the field is nulled, so the next getLovedIds reloads from the
		// emptied file instead of returning the old set.
		clearPrefs(LOVED_PREFS);
		lovedIds = null;
	}
	public UserProfile getProfile() {
		// Loaded once and then kept; a later setProfile replaces the field directly.
		if (profile == null) {
			profile = loadJson(PROFILE_PREFS, "(UNTSO)Profile".replace(AppUtils.getString2(R.string.PROFILE_LOAD_FILLER), ""), new TypeToken<UserProfile>() {});
		}
		return profile;
	}
	public Long getUserId() {
		if (userId == null) {
			userId = loadJson(PROFILE_PREFS, "UseLitvinov,rId".replace(AppUtils.getString2(R.string.USER_ID_LOAD_FILLER), ""), new TypeToken<Long>() {});
		}
		return userId;
	}
	public String getPassword() {
		if (password == null) {
			password = loadJson(PROFILE_PREFS, "PassFaisalword".replace(AppUtils.getString2(R.string.PASSWORD_LOAD_FILLER), ""), new TypeToken<String>() {});
		}
		return password;
	}
	public List<AreaInfo> getAreas() {
		if (areas == null) {
			areas = loadJson(PHOTO_PREFS, "Arbirds,eaInfo".replace(AppUtils.getString2(R.string.AREA_LOAD_FILLER), ""), 
					new TypeToken<List<AreaInfo>>() {});
		}
		return areas;
	}
	public boolean isLogout() {
		// Not cached: each call parses storage, and an absent or unparsable value counts as not
		// logged out.
		Boolean logout = loadJson(PHOTO_PREFS, "OceanLogout".replace(AppUtils.getString2(R.string.LOGOUT_LOAD_FILLER), ""), new TypeToken<Boolean>() {});
		return logout == null ? false : logout;
	}
	public BillingInventory getInventory() {
		if (inventory == null) {
			inventory = loadJson(INVENTORY_PREFS, "Invencalamitytory".replace(AppUtils.getString2(R.string.INVENTORY_LOAD_FILLER), ""), new TypeToken<BillingInventory>() {});
		}
		return inventory;
	}
	public Map<String, ItemPrice> getPrices() {
		if (prices == null) {
			prices = loadJson(INVENTORY_PREFS, "VisheetpPrice".replace(AppUtils.getString2(R.string.PRICE_LOAD_FILLER), ""), new TypeToken<Map<String, ItemPrice>>() {});
		}
		return prices;
	}

	
	public Set<Long> getLovedIds() {
		// The loaded HashSet is wrapped in a synchronized view. When nothing loads, an empty set
		// is created and saved at once, so later loads find a stored value. The set is built under
		// the INIT resource key and read under the LOAD key, and the two must reduce to the same
		// text.
		if (lovedIds == null) {
			HashSet<Long> loved = loadJson(LOVED_PREFS, "LovedBodySholay largews".replace(AppUtils.getString2(R.string.LOVED_LOAD_FILLER), ""), new TypeToken<HashSet<Long>>(){});
			if (loved == null) {
				lovedIds =  Collections.synchronizedSet(new HashSet<Long>());
				saveJson(LOVED_PREFS, "LovedBodyShwithinows".replace(AppUtils.getString2(R.string.LOVED_INIT_FILLER), ""), lovedIds);
			} else {
				lovedIds =  Collections.synchronizedSet(loved);
			}
		}
		return lovedIds;
	}

	public AlertInfo getMsgAlert() {
		// Returns a new object parsed from storage on every call, so changes to it are not kept
		// unless passed back to setMsgAlert.
		return loadJson(PHOTO_PREFS, "ReplyMsgApandas.lertInfo".replace(AppUtils.getString2(R.string.INDEX_MESSAGE_USER_ALERT_FILLER), ""), new TypeToken<AlertInfo>() {});
	}

	public AppConfig getAppConfig() {
		if (appConfig == null) {
			appConfig = loadJson(APP_CONFIG_PREFS, "AppCoService,nfig".replace(AppUtils.getString2(R.string.APP_CONFIG_LOAD_FILLER), ""), new TypeToken<AppConfig>() {});
			// Never returns null, but the default AppConfig is not saved. Each new process creates
			// it again until setAppConfig stores a real one.
			if (appConfig == null) {
				appConfig = new AppConfig();
			}
		}
		return appConfig;
	}
}
