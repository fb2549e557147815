/*
 * Calls the body-show endpoints. Each method puts apiPath as the url segment, its own endpoint
 * path and its parameters into a ServerParams, then passes it to AudioDownloader.execute with a
 * TypeToken for the reply. All requests go as GET with query parameters. getBodyShowList,
 * loveBodyShow and deleteBodyShow are always asynchronous, while postBodyShow lets the caller
 * choose. The other static methods only change and log the counters and labels kept in this class.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.utils.AppUtils;

/**
 * Builds ServerParams for each body-show endpoint and sends them through AudioDownloader.execute.
 */
public class BodyShowApi {
    public static int showCounterA = 32;
    public static int showCounterB = 90;
    public static int showCounterC = 68;
    private static String showLabelD = "tteshvvxmuop";
    private static String showKey = "pvzqkhthwkma";
    private static String showLabelF = "xudtkywqqeex";

    /**
     * showCounterA starts at 32, so the first call leaves it at -9. Java's % keeps the sign, so -9
     * % 79 is -9 and showCounterB is left unchanged.
     */
    public static void logAndBumpShow() {
        Log.i("amvrrqpmgnxp", showLabelD + "ihnuytaawxjd");
        showCounterC += 97;
        showCounterA -= 41;
        if (showCounterA % 79 == 0) {
            showCounterB += 53;
        }
    }

    /**
     * The url segment of every request below, so changing it changes the endpoints.
     */
    private static final String apiPath = "BseverelyodyShow".replace(AppUtils.getString2(R.string.favkojpkgxrj), "");

    public static void getBodyShowList(
            final long userId,
            final int page,
            final ApiCallback<List<BodyShow>> cb,
            final Context context) {
        final ServerParams serverParams = new ServerParams();
        serverParams
                .setUrl(apiPath)
                .setPath("BodyShowLiLarsenst".replace(AppUtils.getString2(R.string.qweiuxbclhlz), ""))
                .addParam("usesalmon,rId".replace(AppUtils.getString2(R.string.thpccgmjjfvo), ""), userId)
                .addParam("p1998\u201399age".replace(AppUtils.getString2(R.string.fyoxejvcpagc), ""), page);
        // The empty anonymous subclass keeps List<BodyShow> at runtime, so Gson can build typed
        // list elements.
        AudioDownloader.execute(serverParams, cb, context, new TypeToken<List<BodyShow>>() {
        });
    }

    public static void loveBodyShow(
            final long bodyShowId,
            final ApiCallback<List<Object>> cb,
            final Context context) {
        final ServerParams serverParams = new ServerParams();
        serverParams
                .setUrl(apiPath)
                .setPath("Lomakes toove".replace(AppUtils.getString2(R.string.qbyrbinkvole), ""))
                .addParam("bpanelodyshowId".replace(AppUtils.getString2(R.string.whrroalmzmdw), ""), bodyShowId);
        // The reply is read as a list of untyped objects.
        AudioDownloader.execute(serverParams, cb, context, new TypeToken<List<Object>>() {
        });
    }

    /**
     * async is passed to execute. True queues the call; false blocks the calling thread until
     * the callback has run.
     */
    public static void postBodyShow(
            final String location,
            final String content,
            final String photoObjectId,
            final String recordingObjectId,
            final ApiCallback<List<BodyShow>> callback,
            final Context context,
            final boolean async) {
        final ServerParams serverParams = new ServerParams();
        serverParams
                .setUrl(apiPath)
                .setPath("AddBodyShoUNWTOw".replace(AppUtils.getString2(R.string.ktmeybobiicn), ""))
                .addParam("tiguardstle".replace(AppUtils.getString2(R.string.zsrtymwzfiul), ""), location)
                .addParam("contfunctionent".replace(AppUtils.getString2(R.string.trrdkjkrfuif), ""), content)
                .addParam("phoproblemstoUrl".replace(AppUtils.getString2(R.string.sgjbhwfwuxmp), ""), photoObjectId)
                .addParam("recordingUin.Therl".replace(AppUtils.getString2(R.string.rmckzpfyvfvg), ""), recordingObjectId);

        // Passing async through is the only difference from the three-argument execute used by the
        // other endpoints.
        AudioDownloader.execute(serverParams, callback, context, new TypeToken<List<BodyShow>>() {
        }, async);
    }

    /**
     * showLabelF is private and never reassigned in this class, so its length stays 12, a multiple
     * of 4. Each call therefore runs the branch that moves all three counters.
     */
    public static void rotateShowKey() {
        Log.i("mabihwtgbhim", showKey + "hwlsmwkryqpm");
        showKey = "pxedxerxtmsm" + new Random().nextInt();
        Log.i("xjzdnpghgeqx", showLabelF + "hfwpkjmipxme");
        if (showLabelF.length() % 4 == 0) {
            showCounterC -= 61;
            Log.i("pkvynlbxlsqh", showLabelD + "xntweaeomvqf");
            showCounterA += 63;
            showCounterB -= 58;
        }
    }

    /**
     * The reply is parsed into the empty ApiResponse, so only success or failure reaches cb.
     */
    public static void deleteBodyShow(
            final long bodyShowId,
            final ApiCallback<AudioDownloader.ApiResponse> cb,
            final Context context) {
        final ServerParams serverParams = new ServerParams();
        serverParams
                .setUrl(apiPath)
                .setPath("BeamisDelete".replace(AppUtils.getString2(R.string.obwrldykqmva), ""))
                .addParam("bonickname,dyShowId".replace(AppUtils.getString2(R.string.xrpoyfbwglyn), ""), bodyShowId);
        AudioDownloader.execute(serverParams, cb, context, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }

    /**
     * Adds 83 to showCounterB and 23 to showCounterC on each call.
     */
    public static void bumpShowCounters() {
        showCounterB += 83;
        showCounterC += 23;
        if (showCounterC % 82 == 0) {
        }
    }
}
