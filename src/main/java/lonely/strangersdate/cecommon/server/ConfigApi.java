/*
 * Requests the app configuration. getAppConfig builds a ServerParams from apiPath and the config
 * endpoint path, sends it through AudioDownloader.execute as an asynchronous GET with no
 * parameters, and parses the reply into AppConfig. It also advances this class's counters twice
 * per request.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import lonely.strangersdate.cecommon.data.AppConfig;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class ConfigApi {
    private static int configCounterC = 23;
    public static int configCounterA = 19;
    private static String configLabel = "ngagyydwjunu";
    public static int configCounterB = 21;
    private static int configCounterE = 5;

    /**
     * configCounterB starts at 21. The two calls in the first getAppConfig take it to -71 and then
     * -163, whose remainders by 93 are -71 and -70, so the branch is skipped both times.
     */
    public static void bumpConfigCounters() {
        configCounterB -= 92;
        if (configCounterB % 93 == 0) {
            configCounterA += 36;
            configCounterE -= 69;
        }
    }

    /**
     * The url segment of the config request.
     */
    private static final String apiPath = "ClientC(UUID),onfig".replace(AppUtils.getString2(R.string.avfeqdovxfwo), "");

    public static void getAppConfig(
            final ApiCallback<AppConfig> cb,
            final Context context) {
        final ServerParams serverParams = new ServerParams();
        bumpConfigCounters();
        serverParams
                .setUrl(apiPath)
                .setPath("AppConfigscheme".replace(AppUtils.getString2(R.string.rgasigklvbdo), ""));
        bumpConfigCounters();
        AudioDownloader.execute(serverParams, cb, context, new TypeToken<AppConfig>() {
        });
    }
}
