package com.garlevio.android.voicestorm.analytics;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.fcm.DsApiFcmListenerService;
import com.garlevio.android.voicestorm.messaging.CacheMap;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * An object capable of tracking user activity timed events (posts view, app usage, etc.).
 * This class is not thread-safe! Listed beneath is a list of dispatched events supported by the system:
 * <ul>
 * <li> {@link PostViewedTimedEvent}.</li>
 * <li> {@link UserSessionTimedEvent}.</li>
 * </ul>
 */
public class ActivityTracker {
    private static final String TAG = "b";
    private final Random random;
    private static final String APP_EVENT_ID = "APP_EVENT_ID";
    private static final String FEED_LOAD_TIME_EVENT_ID = "FEED_LOAD_TIME_EVENT_ID";
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private boolean feedLoaded;
    private static CacheMap<String, TimedActivity> activeEvents = new CacheMap<>();
    private final Date timestamp;  // We reuse the same object in order to save memory allocations.
    private final FirebaseCrashlytics crashlytics;

    /**
     * Container for the timed events.
     */
    private static class TimedActivity implements Serializable {
        /**
         * Id of the viewed post; only set for post events.
         */
        String postId;
        /**
         * A random id generated each time the activity is started.
         */
        Integer sessionId;
        /**
         * Start time of the event
         */
        Long startTimeInMillis;
        /**
         * Number of milliseconds accumulated by the activity.
         */
        Long accumulatedMillis;
        /**
         * Reason of the action
         */
        DsApiEnums.UserActivityReasonEnum reason;
        /**
         * Extra information about the reason
         */
        String detail;

        /**
         * Num of seconds elapsed since the start of the activity.
         *
         * @return number of seconds elapsed
         */
        double getElapsedSeconds() {
            // A timer that was never paused has no accumulated time yet, so it starts from zero.
            long kept = accumulatedMillis == null ? 0L : accumulatedMillis;
            // Adds the running span to any time kept from a pause, without writing it back, so a
            // second call does not count the same span again.
            return (kept + System.currentTimeMillis() - startTimeInMillis) / 1000.0;
        }

        /**
         * Pauses the timed activity.
         */
        void pause() {
            // Adds the span since the last start, resume or pause to the time kept from earlier
            // pauses. Example: started at 1000, paused at 4000, gives 3000.
            accumulatedMillis = (accumulatedMillis == null ? 0L : accumulatedMillis)
                    + System.currentTimeMillis() - startTimeInMillis;
            startTimeInMillis = System.currentTimeMillis();
        }

        /**
         * Resumes the timed activity.
         */
        void resume() {
            // Only moves the start; the time kept by pause() stays in accumulatedMillis and is
            // added on the next getElapsedSeconds().
            startTimeInMillis = System.currentTimeMillis();
        }
    }

    /**
     * Create an ActivityTracker
     */
    private ActivityTracker() {
        // Called for its side effect only; the result is discarded, so the messaging manager is
        // touched before the tracker's first use.
        VoiceStormApp.getAppContext().getMessagingManager();
        random = new Random();
        timestamp = new Date();
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * The singleton object.
     *
     * @return the reference of the singleton object.
     */
    public static ActivityTracker getInstance() {
        // Every access must come from the main thread, because the tracker keeps shared mutable
        // state with no locking; other threads get an exception.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalThreadStateException("This class should be access by main thread only since it is not thread-safe.");
        }

        return INSTANCE;
    }

    /**
     * Log comment with VERBOSE priority
     *
     * @param s comment
     */
    private static void logVerbose(String s) {
        Log.v(TAG, s);
    }

    /**
     * Starts the app tracking. When the intent comes from a notification, the notification id
     * is used as the reason detail; otherwise the start is treated as organic.
     *
     * @param notificationIntent Intent
     */
    public void onNotificationIntent(@Nullable Intent notificationIntent) {
        String source = null;
        DsApiEnums.UserActivityReasonEnum reason = null;
        if (DsApiFcmListenerService.isNotificationIntent(notificationIntent)) {
            reason = DsApiEnums.UserActivityReasonEnum.Notification;
            // Falls back to -1 when the extra is missing, so the detail becomes the text "-1"
            // rather than null.
            source = String.valueOf(notificationIntent.getLongExtra("com.garlevio.android.voicestorm.NotificationId", -1L));
        }

        // Reason is never null here: a non-notification or null intent counts as Organic with a
        // null detail.
        onAppStarted2(
                reason != null ? reason : DsApiEnums.UserActivityReasonEnum.Organic,
                source);
    }

    /**
     * This method must be called when the app is started by the user.
     * For optimum statistical precision, it is very important to call this instruction ASAP.
     *
     * @param reason UserActivityReasonEnum
     * @param detail Optional reason detail
     */
    public void onAppStarted2(@Nullable DsApiEnums.UserActivityReasonEnum reason, @Nullable String detail) {
        // An existing app entry is reused and overwritten, so a second start resets the start time,
        // the time counted and the session id instead of adding a new entry.
        TimedActivity appActivity = activeEvents.getItem(APP_EVENT_ID);
        if (appActivity == null) {
            appActivity = new TimedActivity();
        }
        appActivity.startTimeInMillis = System.currentTimeMillis();
        appActivity.accumulatedMillis = null;
        // A fresh random session id on each start; collisions are possible since it is just a
        // random int.
        appActivity.sessionId = random.nextInt();
        appActivity.reason = reason;
        appActivity.detail = detail;
        activeEvents.put(APP_EVENT_ID, appActivity);
        logVerbose(DimensionUtils.formatLogMessage("onAppStarted", "StartTime", appActivity.startTimeInMillis,
                "SessionId", appActivity.sessionId, "Reason", reason, "Detail", detail));
    }

    /**
     * Stops the app tracking.
     */
    public void onAppStopped() {
        // Stopping while signed out sends no session event and leaves the entry in place.
        if (!CurrentUser.getInstance().isSignedIn()) {
            logVerbose(DimensionUtils.formatLogMessage("onAppStopped", "isLoggedIn", false));
            return;
        }
        // containsKey and getValue are both checked because the cache can report a key whose value
        // is null.
        if (!activeEvents.containsKey(APP_EVENT_ID)) {
            Log.e(TAG, "It seems onAppStarted() was never called.");
            return;
        }
        TimedActivity appActivity = activeEvents.getItem(APP_EVENT_ID);
        if (appActivity == null) {
            Log.e(TAG, "onAppStopped: appActivity is null.");
            return;
        }

        if (appActivity.startTimeInMillis == null) {
            Log.e(TAG, "onAppStopped: startTimeInMillis is null. This always happens when instant run is used.");
            crashlytics.log("onAppStopped: startTimeInMillis is null. This should not happen.");
            return;
        }

        // The shared Date is mutated in place, so the event holds the same object that the next
        // call will change.
        timestamp.setTime(appActivity.startTimeInMillis);

        // The entry is not removed after dispatch; a later stop without a new start measures again
        // from the same start time.
        EventBus.INSTANCE.dispatchEvent(new UserSessionTimedEvent(
                timestamp,
                (int) appActivity.getElapsedSeconds(), appActivity.reason, appActivity.detail));
    }

    /**
     * Stops tracking the time it takes for the app to load for the first time.
     */
    public void onFeedLoaded() {
        // Once the feed load is reported, later calls do nothing until onStartFeedLoadTimer2()
        // clears the flag.
        if (feedLoaded) {
            // the startup time is only logged once per timer start.
            return;
        }

        if (!activeEvents.containsKey(FEED_LOAD_TIME_EVENT_ID)) {
            Log.e(TAG, "It seems onStartFeedLoadTimer() was never called.");
            return;
        }

        TimedActivity feedLoadActivity = activeEvents.getItem(FEED_LOAD_TIME_EVENT_ID);
        if (feedLoadActivity == null) {
            Log.e(TAG, "onFeedLoaded: feedLoadActivity is null.");
            return;
        }
        if (feedLoadActivity.startTimeInMillis == null) {
            Log.e(TAG, "onFeedLoaded: startTimeInMillis is null. This always happens when instant run is used.");
            crashlytics.log("onFeedLoaded: startTimeInMillis is null. This should not happen.");
            return;
        }
        // Startup time is in seconds with a fraction, and includes time kept across pause and
        // resume.
        HashMap<String, String> params = DimensionUtils.createMap(
                "Startup Time", Double.toString(feedLoadActivity.getElapsedSeconds()),
                "isBiometricAuthenticationEnabled", String.valueOf(DsApiSettings.getInstance().getCommunitySettings().enableBiometricAuthentication));
        EventBus.INSTANCE.dispatchEvent(new AppLaunchEvent("App Launch", params));

        // This logged duration is measured from the last start, pause or resume only, so it can
        // differ from the reported startup time.
        logVerbose("onFeedLoaded after " +
                DateFormatter.formatDuration(System.currentTimeMillis() - feedLoadActivity.startTimeInMillis));
        feedLoaded = true;
    }

    /**
     * Pauses the feed load timer.
     */
    public void pauseFeedLoadTimer() {
        if (!activeEvents.containsKey(FEED_LOAD_TIME_EVENT_ID)) {
            Log.e(TAG, "It seems onStartFeedLoadTimer() was never called.");
            return;
        }
        TimedActivity feedLoadActivity = activeEvents.getItem(FEED_LOAD_TIME_EVENT_ID);
        if (feedLoadActivity == null) {
            Log.e(TAG, "onPauseFeedLoadTimer: feedLoadActivity is null.");
            return;
        }
        if (feedLoadActivity.startTimeInMillis == null) {
            Log.e(TAG, "onPauseFeedLoadTimer: startTimeInMillis is null. This always happens when instant run is used.");
            crashlytics.log("onPauseFeedLoadTimer: startTimeInMillis is null. This should not happen.");
            return;
        }

        // Pause does not check whether the timer is already paused; pausing twice also counts the
        // time between the two pauses.
        feedLoadActivity.pause();
    }

    /**
     * This method must be called when a new post is being viewed for the first time.
     * This method works in conjunction with the onPostViewStopped() in order to determine the time a user invested
     * viewing a certain post.
     *
     * @param post   Post to work with
     * @param reason UserActivityReasonEnum
     * @param detail Optional reason detail
     */
    public void onPostViewStarted2(@NonNull DsApiPost post, @Nullable DsApiEnums.UserActivityReasonEnum reason, @Nullable String detail) {
        // Only posts shown inside the app are timed; any other display mode is logged and ignored.
        if (post.getDisplayMode() != DsApiEnums.DisplayModeEnum.DisplayInApp) {
            Log.e(TAG, "Post must have displayMode = DisplayInApp");
            return;
        }

        // Entries are keyed by post id, so viewing the same post again reuses its entry and clears
        // its accumulated time.
        TimedActivity postActivity = activeEvents.getItem(post.postId);
        if (postActivity == null) {
            postActivity = new TimedActivity();
        }
        postActivity.postId = post.postId;
        postActivity.sessionId = random.nextInt();
        postActivity.startTimeInMillis = System.currentTimeMillis();
        postActivity.accumulatedMillis = null;
        postActivity.reason = reason;
        postActivity.detail = detail;
        activeEvents.put(postActivity.postId, postActivity);
        logVerbose(DimensionUtils.formatLogMessage("onPostViewStarted",
                "PostId", post.postId, "SessionId", postActivity.sessionId, "Reason", reason, "Detail", detail));

    }

    /**
     * This method must be called when the user is no longer being shown this post.
     * This method works in conjunction with the onPostViewStarted() in order to determine the time a user invested
     * viewing a certain post.
     *
     * @param post Post to work with
     */
    public void onPostViewStopped(@NonNull DsApiPost post) {
        // Unlike the other stop methods, a missing start throws rather than just logging.
        if (!activeEvents.containsKey(post.postId)) {
            throw new IllegalStateException("It seems onPostViewStarted() was never called for " + post.postId);
        }
        TimedActivity postActivity = activeEvents.getItem(post.postId);
        if (postActivity == null) {
            Log.e(TAG, "onPostViewStopped: It seems on PostViewStarted() was never called for post with id " + post.postId);
            return;
        }
        if (postActivity.startTimeInMillis == null) {
            Log.e(TAG, "onPostViewStopped: startedTimeInMillis is null for " + post.postId + ". This always happens when instant run is used");
            crashlytics.log("onPostViewStopped: startTimeInMillis is null. This should not happen.");
            return;
        }
        EventBus.INSTANCE.dispatchEvent(new PostViewedTimedEvent(
                postActivity.postId,
                (int) postActivity.getElapsedSeconds(),
                null,
                postActivity.reason != null ? postActivity.reason : DsApiEnums.UserActivityReasonEnum.Organic, postActivity.detail));
    }

    /**
     * Resumes the feed load timer.
     */
    public void resumeFeedLoadTimer() {
        if (!activeEvents.containsKey(FEED_LOAD_TIME_EVENT_ID)) {
            Log.e(TAG, "It seems onStartFeedLoadTimer() was never called.");
            return;
        }
        TimedActivity feedLoadActivity = activeEvents.getItem(FEED_LOAD_TIME_EVENT_ID);
        if (feedLoadActivity == null) {
            Log.e(TAG, "onResumeFeedLoadTimer: feedLoadActivity is null.");
            return;
        }
        if (feedLoadActivity.startTimeInMillis == null) {
            Log.e(TAG, "onResumeFeedLoadTimer: startTimeInMillis is null. This always happens when instant run is used.");
            crashlytics.log("onResumeFeedLoadTimer: startTimeInMillis is null. This should not happen.");
            return;
        }

        feedLoadActivity.resume();
    }

    /**
     * Starts the feed load timer.
     */
    public void onStartFeedLoadTimer2() {
        // Restarting clears any accumulated time from an earlier run and resets the start time.
        TimedActivity feedLoadActivity = activeEvents.getItem(FEED_LOAD_TIME_EVENT_ID);
        if (feedLoadActivity == null) {
            feedLoadActivity = new TimedActivity();
        }
        feedLoadActivity.startTimeInMillis = System.currentTimeMillis();
        feedLoadActivity.accumulatedMillis = null;
        activeEvents.put(FEED_LOAD_TIME_EVENT_ID, feedLoadActivity);
        // Clears the once-only flag so the next onFeedLoaded() reports again.
        feedLoaded = false;
    }

    /**
     * This method must be called when the app is launched.
     *
     * @param appLaunchIntent Intent
     */
    public void onAppLaunchIntent(@Nullable Intent appLaunchIntent) {
        // A launch intent is handled the same way as a notification intent.
        onNotificationIntent(appLaunchIntent);
    }


}
