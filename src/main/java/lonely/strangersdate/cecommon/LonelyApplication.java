/*
 * Process-wide Application that the rest of the code reaches through the static instance set in
 * onCreate. onCreate installs a cookie manager, the crash handler and the image loader, then
 * registers ActivityTracker for lifecycle callbacks. After startPolling, pollTask runs on the main
 * looper. When networking is enabled it asks MessageApi for messages and passes a non-empty result
 * to SessionManager, then reschedules itself with the current interval. killApp stops that loop,
 * finishes the tracked activities and ends the process.
 */
package lonely.strangersdate.cecommon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.MessageApi;
import lonely.strangersdate.cecommon.utils.CrashHandler;

/**
 * Process-wide application: holds the app context and the intent factory, tracks the live
 * activities, and polls the server for received messages, which it hands to SessionManager.
 */
public class LonelyApplication extends Application {
    /**
     * Poll delays in milliseconds: 10 s normally, 30 s after setBackgroundPollInterval.
     */
    private static final long NORMAL_POLL_INTERVAL = 10000L;
    private static final long BACKGROUND_POLL_INTERVAL = 30000L;

    /**
     * Null until onCreate runs; getInstance and getAppContext both depend on it.
     */
    private static LonelyApplication instance;

    /**
     * Builds the intents for screens that only the app knows. The app sets it in onCreate.
     */
    protected IntentFactory intentFactory;

    private final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Bound to the main looper, so pollTask always runs on the main thread, whichever thread
     * called startPolling.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Read each time pollTask reschedules, so a change applies after the next poll, not at once.
     * Example: switching from 10000 to 30000 just after a poll leaves the run already queued at 10
     * s; only the one after it waits 30 s.
     */
    private long pollInterval = NORMAL_POLL_INTERVAL;
    /**
     * False by default, so until setNetworkEnabled(true) each run only reschedules itself.
     */
    private boolean networkEnabled;
    private CoreEnums.AppVersion appVersion;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (networkEnabled) {
                // SessionManager's highest message id is read afresh on every poll and sent with
                // the request.
                MessageApi.getReceivedMessages(SessionManager.getInstance().getMaxMessageId(), new ApiCallback<List<ChatMessage2>>() {
                    @Override
                    public void onSuccess(List<ChatMessage2> messages) {
                        // A null or empty reply is dropped, so SessionManager is only called with
                        // actual messages.
                        if (messages != null && !messages.isEmpty()) {
                            SessionManager.getInstance().onMessagesReceived(messages);
                        }
                    }

                    @Override
                    public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                        // The next poll tries again.
                    }
                }, null);
            }
            // Rescheduled whether or not networking is enabled and without waiting for the request
            // to finish, so a slow reply never holds up the loop.
            pollHandler.postDelayed(this, pollInterval);
        }
    };

    public static LonelyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the server keeps the login as a cookie session, which AudioDownloader's client picks up from here
        CookieHandler.setDefault(new CookieManager());
        CrashHandler.getInstance().installHandler(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Registered during onCreate, so activities are tracked from the first one created.
        registerActivityLifecycleCallbacks(activityTracker);
    }

    public IntentFactory getIntentFactory() {
        return intentFactory;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public CoreEnums.AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(CoreEnums.AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public void setNetworkEnabled(boolean enabled) {
        this.networkEnabled = enabled;
    }

    public void setLoggingEnabled(boolean enabled) {
        // Removes every adapter first, so repeated calls never stack a second AndroidLogAdapter,
        // and false turns logging off.
        Logger.clearLogAdapters();
        if (enabled) {
            Logger.addLogAdapter(new AndroidLogAdapter());
        }
    }

    public boolean hasRecordAudioPermission() {
        return checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Polls at once and then every poll interval. A second call restarts the cycle.
     */
    public void startPolling() {
        // Removing first keeps a single pending run; without it each call would start another
        // loop.
        pollHandler.removeCallbacks(pollTask);
        pollHandler.post(pollTask);
    }

    public void setNormalPollInterval() {
        pollInterval = NORMAL_POLL_INTERVAL;
    }

    public void setBackgroundPollInterval() {
        pollInterval = BACKGROUND_POLL_INTERVAL;
    }

    /**
     * Stops polling, finishes every open activity and ends the process.
     */
    public void killApp() {
        pollHandler.removeCallbacks(pollTask);
        activityTracker.finishAll();
        // The process ends right after finish is requested, so the activities' later lifecycle
        // callbacks may never run.
        Process.killProcess(Process.myPid());
    }

    /**
     * Keeps the created activities in order and counts the started ones; with none started the
     * app is in the background.
     */
    public static class ActivityTracker implements ActivityLifecycleCallbacks {
        /**
         * Kept in creation order; entries leave on onActivityDestroyed, remove or finishAll.
         */
        private final List<Activity> activities = new ArrayList<>();
        /**
         * Raised in onActivityStarted and lowered in onActivityStopped, so zero means no activity
         * is between start and stop.
         */
        private int startedCount;

        public boolean isInBackground() {
            return startedCount == 0;
        }

        /**
         * Finishes and forgets every open activity of the given class or its subclasses.
         */
        public void remove(Class<? extends Activity> activityClass) {
            // Iterates over a copy, because entries are removed from activities inside the loop.
            for (Activity activity : new ArrayList<>(activities)) {
                if (activityClass.isInstance(activity)) {
                    activities.remove(activity);
                    activity.finish();
                }
            }
        }

        void finishAll() {
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
            // Cleared at once rather than left to onActivityDestroyed, so the list is empty even
            // before the activities are destroyed.
            activities.clear();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Also reached for activities that remove or finishAll already dropped; removing a
            // missing entry does nothing.
            activities.remove(activity);
        }
    }
}
