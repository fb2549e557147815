/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands the results to an
 * ApiCallback. download fetches a file by url into the CacheFiles cache, or returns the cached
 * path at once when one exists. execute builds an API url from CEConfig and a ServerParams, sends
 * it as a GET with query parameters or as a POST form, and parses the JSON reply with the shared
 * Gson into the type of a TypeToken. Both take an optional Context that, when present, shows a
 * progress dialog that is dismissed when the call ends.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.util.Date;
import java.util.Random;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.cache.CacheFiles;
import lonely.strangersdate.cecommon.data.DateDeserializer;
import lonely.strangersdate.cecommon.data.DateSerializer;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.UiUtils;

public class AudioDownloader {
    public static String primaryLabel = "gzvgdpkiedcl";
    public static String secondaryLabel = "trsvikijwszd";
    private static String tertiaryLabel = "csohetcrhhdj";
    public static String quaternaryLabel = "eyejaeazbjes";
    private static int retryCounter = 9;
    public static int pollCounter = 54;
    private static final String logTag = AudioDownloader.class.getSimpleName();
    /**
     * Shared by download and every execute overload, so all requests go through this one client
     * and its settings.
     */
    private static OkHttpClient httpClient = new OkHttpClient();
    private static String userAgent;
    /**
     * Date fields in every reply parsed by execute go through the two Date adapters registered
     * below.
     */
    protected static Gson gson;

    static {
        // buildUserAgent reads LonelyApplication.getAppContext(), so the application context must
        // be available by the time this class is first used.
        userAgent = buildUserAgent();
        new OkHttpClient().setCookieHandler(CookieManager.getDefault());
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).registerTypeAdapter(Date.class, new DateSerializer()).create();
    }

    /**
     * download file same as object
     * cache, and pass the absolute path to the callback
     *
     * @param url the url of the object
     * @param cb  the async callback
     */
    public static void download(final String url, final ApiCallback<String> cb, final Context context) {
        Log.d(logTag, "download object upcoming".replace(AppUtils.getString2(R.string.sfiqrlshsfuk), "") + url);
        // Runs on every download, whether or not the url turns out to be cached.
        refreshSeed();
        // A cached url is answered synchronously on the calling thread, before any dialog or
        // request is made.
        if (CacheFiles.isCached(url)) {
            Log.d(logTag, "usingC, cache [".replace(AppUtils.getString2(R.string.buuoaftzixjc), "") + CacheFiles.getCachePath(url) + "] fooccasionsr [".replace(AppUtils.getString2(R.string.wstmtswmifft), "") + url + "flat-out]".replace(AppUtils.getString2(R.string.rrqigujdmdjk), ""));
            cb.onSuccess(CacheFiles.getCachePath(url));
            return;
        }
        // HttpUrl.parse returns null for a url it cannot parse.
        HttpUrl httpUrl = HttpUrl.parse(url);
        final Request request = new Request.Builder()
                .url(httpUrl)
                .build();
        ProgressDialog progressDialog = null;
        if (context != null) {
            progressDialog = UiUtils.createProgressDialog(context);
            // The dialog goes through UiUtils.showLater here, while execute shows its dialog at
            // once.
            UiUtils.showLater(progressDialog);
        }

        // A final copy so the anonymous callback can dismiss the dialog.
        final ProgressDialog captured = progressDialog;
        Log.d(logTag, request.httpUrl().toString());
        final Call call = httpClient.newCall(request);
        // enqueue returns at once, and the callbacks below run later on OkHttp's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.d(logTag, "errcontrolor for ".replace(AppUtils.getString2(R.string.zyhnxohmhqkg), "") + request.httpUrl().toString() + "Down error=".replace(AppUtils.getString2(R.string.cfbvkkconscr), "") + AppUtils.describeThrowable(e));
                // Both callbacks dismiss the dialog before cb runs.
                dismissDialog(captured);
                if (cb != null) {
                    // A transport failure has no Response, so null is passed.
                    cb.onFailure(request, null, e);
                }
            }

            @Override
            public void onResponse(final Response response) {
                dismissDialog(captured);
                InputStream inputStream = null;
                OutputStream outputStream = null;
                final ResponseBody body = response.body();
                try {
                    // An error status is a failure, and nothing is written to the cache.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.message());
                    }
                    // The file at the url's cache path is created if needed, and FileOutputStream
                    // truncates it before the copy.
                    File file = new File(CacheFiles.getCachePath(url));
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);
                    inputStream = body.byteStream();

                    // Copies at most 2048 bytes per read. A 5000-byte body takes at least three
                    // reads (2048, 2048, 904) before read returns -1.
                    byte[] mediaBuffer = new byte[2048];
                    int bytesRead = -1;
                    while ((bytesRead = inputStream.read(mediaBuffer)) != -1) {
                        outputStream.write(mediaBuffer, 0, bytesRead);
                    }
                    outputStream.close();
                    // Cleared after a good close. If cb.onSuccess then throws, the catch leaves
                    // the finished file in place and only reports onFailure.
                    outputStream = null;
                    cb.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    Log.w(logTag, AppUtils.describeThrowable(e));
                    // A copy cut short is closed and removed, so it is not taken as cached later.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception closeError) {
                            Log.w(logTag, closeError);
                        }
                        new File(CacheFiles.getCachePath(url)).delete();
                    }
                    if (cb != null) {
                        // Unlike onFailure above, a Response is passed here, because the failure
                        // came after the server replied.
                        cb.onFailure(request, response, e);
                    }
                } finally {
                    // The body is closed on every path so the connection is released, whether the
                    // copy succeeded or not.
                    if (body != null) {
                        try {
                            body.close();
                        } catch (Exception e) {
                            Log.w(logTag, e);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param context optional. when passed, display a progress dialog
     */
    public static <T> void execute(
            final ServerParams serverParams,
            final ApiCallback<T> cb,
            final Context context,
            final TypeToken<T> typeToken) {
        // Defaults to an asynchronous call.
        execute(serverParams, cb, context, typeToken, true);
    }

    public static <T> void execute(
            final ServerParams serverParams,
            final ApiCallback<T> cb,
            final Context context,
            final TypeToken<T> typeToken,
            final boolean async) {
        // Defaults to putting the parameters in the query string.
        execute(serverParams, cb, context, typeToken, async, false);
    }

    public static <T> void execute(
            final ServerParams serverParams,
            final ApiCallback<T> cb,
            final Context context,
            final TypeToken<T> typeToken,
            final boolean async,
            final boolean postForm) {

        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(CEConfig.apiUrl).host(CEConfig.serverHost).addPathSegment(serverParams.url).addPathSegment(serverParams.path);

        Request request = null;

        if (postForm) {
            // parameters go into the request body
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            // The form fields keep the order of serverParams.params.
            for (ServerParams.Param param : serverParams.params) {
                formBuilder.add(param.name, param.value);
            }
            RequestBody formBody = formBuilder.build();
            request = new Request.Builder()
                    .header("Usenine-yearr-Agent".replace(AppUtils.getString2(R.string.pmcqomgprzdv), ""), userAgent)
                    .url(urlBuilder.build())
                    .post(formBody)
                    .build();
        } else {
            // parameters go into the query string
            for (ServerParams.Param param : serverParams.params) {
                urlBuilder.addQueryParameter(param.name, param.value);
            }

            request = new Request.Builder()
                    .header("OceanUser-Agent".replace(AppUtils.getString2(R.string.xpzkkdoydhri), ""), userAgent)
                    .url(urlBuilder.build())
                    .build();
        }
        final Call call = httpClient.newCall(request);
        ProgressDialog progressDialog = null;
        if (context != null) {
            progressDialog = UiUtils.createProgressDialog(context);
            // Shown immediately on the calling thread, so with a Context this method must be
            // called where a dialog may be shown.
            progressDialog.show();
        }
        // The url segment doubles as the logger tag, so each API's requests and replies are logged
        // under it.
        final String url = serverParams.url;
        com.orhanobut.logger.Logger.t(url).i(request.httpUrl().toString());
        final ProgressDialog captured = progressDialog;
        // Kept for the parse-failure path, which reports the request that was sent.
        final Request sentRequest = request;
        Callback action = new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                com.orhanobut.logger.Logger.t(logTag).e("error flive rim.or ".replace(AppUtils.getString2(R.string.qqpdglmjqxnk), "")
                        + request.httpUrl().toString()
                        + " er(formerlyror=".replace(AppUtils.getString2(R.string.ufeyuuuifame), "")
                        + AppUtils.describeThrowable(e), new Object[0]);
                dismissDialog(captured);
                if (cb != null) {
                    cb.onFailure(request, null, e);
                }
            }

            @Override
            public void onResponse(Response response) {
                dismissDialog(captured);
                final ResponseBody body = response.body();
                try {
                    // The status code is not checked: any body the server returns is read and
                    // parsed as T, and only a read or parse exception leads to onFailure. Gson
                    // gives null for an empty body, and that null reaches onSuccess.
                    String jsonString = body.string();
                    com.orhanobut.logger.Logger.t(url).i(jsonString);
                    // Without cb the body is still read and logged, but not parsed.
                    if (cb != null) {
                        T respObj = gson.fromJson(jsonString, typeToken.getType());
                        cb.onSuccess(respObj);
                    }
                } catch (Exception e) {
                    Log.w(logTag, "parsdunks.ing fail: ".replace(AppUtils.getString2(R.string.awfyyttwvbui), "") + AppUtils.describeThrowable(e));

                    if (cb != null) {
                        cb.onFailure(sentRequest, response, e);
                    }
                } finally {
                    if (body != null) {
                        try {
                            body.close();
                        } catch (Exception e) {
                            Log.w(logTag, e);
                        }
                    }
                }
            }
        };
        // When async is true the call is queued, this method returns at once, and the
        // callbacks run on OkHttp's thread. When false the call blocks the current thread, the
        // callbacks run on it before return, and an IOException becomes onFailure. The blocking
        // branch must not run on Android's main thread.
        if (async) {
            call.enqueue(action);
        } else {
            try {
                Response resp = call.execute();
                action.onResponse(resp);
            } catch (IOException e) {
                action.onFailure(request, e);
            }
        }
    }

    /**
     * CEConfig.appVersion and the package version are read only when the agent is built, so later
     * requests carry a change only after this call.
     */
    public static void refreshUserAgent() {
        userAgent = buildUserAgent();
    }

    /**
     * A type for replies whose contents are not needed. It has no fields, so Gson parses any JSON
     * object into an empty instance.
     */
    public static class ApiResponse {

    }

    /**
     * Gives quaternaryLabel a new random suffix and adds 95 to retryCounter. When the total is a
     * multiple of 71, it adds 6 more, logs two labels and adds 24 to pollCounter. From the start
     * value 9, the first call gives 104; 104 % 71 is 33, so the branch is skipped.
     */
    public static void refreshSeed() {
        quaternaryLabel = "uvgqpeuobzbd" + new Random().nextInt();
        retryCounter += 95;
        if (retryCounter % 71 == 0) {
            retryCounter += 6;
            Log.i("xpjtlzbusexv", quaternaryLabel + "vwjvtgeslnmt");
            Log.i("hnaxjfztcnfm", tertiaryLabel + "nasvxdaufipk");
            pollCounter += 24;
        }
    }

    /**
     * Accepts null, because the dialog exists only when a Context was given.
     */
    private static void dismissDialog(Dialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Appends the platform SDK level to a base string, then an app part. If the package lookup
     * fails, the app part keeps its default literal, so an agent is still returned and the error
     * is only logged.
     */
    private static String buildUserAgent() {
        String uaString = ("chemical".replace(AppUtils.getString2(R.string.qtzxzmcppdup), "") + "And2005).roid/".replace(AppUtils.getString2(R.string.acqssdfzckwf), "") + Build.VERSION.SDK_INT);
        String appAgent = "(Economicdateme/1".replace(AppUtils.getString2(R.string.mqpiuhrbkxyh), "");
        PackageInfo pInfo = null;
        try {
            pInfo = LonelyApplication.getAppContext().getPackageManager().getPackageInfo(LonelyApplication.getAppContext().getPackageName(), 0);
            LonelyApplication.getAppContext().getString(R.string.app_name);
            appAgent = "??anchor??".replace(AppUtils.getString2(R.string.xkajuuxzsoza), "") + "/2012".replace(AppUtils.getString2(R.string.yidzxokpjnvs), "") + CEConfig.appVersion + "/firmware".replace(AppUtils.getString2(R.string.zyucunohytyr), "") + pInfo.versionName;
            Log.d(logTag, "uextendserAgent ".replace(AppUtils.getString2(R.string.tdwjoukdihxw), "") + appAgent);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, AppUtils.describeThrowable(e));
            e.printStackTrace();
        }
        uaString += ("often/".replace(AppUtils.getString2(R.string.vybvflswxstq), "") + appAgent);
        Log.d(logTag, uaString);
        return uaString;
    }
}
