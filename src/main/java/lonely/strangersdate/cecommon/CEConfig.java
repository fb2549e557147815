/*
 * Holds the server and app settings as plain static fields shared by the whole process. The static
 * block fills them from resources on first use of the class, so that first use must come after
 * LonelyApplication.onCreate has set its instance, which getAppContext reads. saveForUser copies
 * the current values into a ConfigSnapshot that UserCache keeps under the user id. loadForUser
 * copies them back, overwriting all six fields together.
 */
package lonely.strangersdate.cecommon;

import android.content.Context;

import lonely.strangersdate.cecommon.cache.UserCache;

/**
 * Server and app settings. They start from the resources; a registered user keeps the values in
 * force at registration, which are stored under the user id and restored at login.
 */
public class CEConfig {
    /** URL scheme of the server, e.g. "http". */
    public static String apiUrl;
    /** Bare host name of the server. */
    public static String serverHost;
    public static String appVersion;
    public static String termUrl;
    public static String publicKey;
    public static boolean isInternational;

    static {
        // Runs once, when the class is first touched.
        reloadFromResources();
    }

    public static void reloadFromResources() {
        // Throws NullPointerException if reached before the application object has been created.
        Context context = LonelyApplication.getAppContext();
        apiUrl = context.getString(R.string.api_url);
        serverHost = context.getString(R.string.server_host);
        appVersion = context.getString(R.string.app_version);
        termUrl = context.getString(R.string.term_url);
        publicKey = context.getString(R.string.public_key);
        isInternational = context.getResources().getBoolean(R.bool.is_international);
    }

    public static void saveForUser(long userId) {
        // The snapshot is a separate object, so later assignments to these static fields do not
        // change it.
        ConfigSnapshot snapshot = new ConfigSnapshot();
        snapshot.apiUrl = apiUrl;
        snapshot.serverHost = serverHost;
        snapshot.appVersion = appVersion;
        snapshot.termUrl = termUrl;
        snapshot.publicKey = publicKey;
        snapshot.isInternational = isInternational;
        UserCache.getInstance().saveConfig(snapshot, userId);
    }

    /**
     * Restores the values stored for the user; without stored values the current ones stay.
     */
    public static void loadForUser(long userId) {
        ConfigSnapshot snapshot = UserCache.getInstance().loadConfig(userId);
        if (snapshot != null) {
            apiUrl = snapshot.apiUrl;
            serverHost = snapshot.serverHost;
            appVersion = snapshot.appVersion;
            termUrl = snapshot.termUrl;
            publicKey = snapshot.publicKey;
            isInternational = snapshot.isInternational;
        }
    }
}
