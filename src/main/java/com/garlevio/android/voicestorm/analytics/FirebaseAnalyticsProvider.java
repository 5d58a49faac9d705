/*
 * Turns analytics events from the event bus into Firebase Analytics log calls and Firebase
 * Performance traces. initialize must run before dispatchEvent, since the analytics handle is set
 * only there; registering through EventBus.registerProviders calls it. dispatchEvent checks the
 * event's runtime type in a fixed order. Some types send named parameters in a bundle, several
 * listed types are dropped without logging, two performance types toggle named traces, and every
 * other type is logged under its simple class name with an empty bundle.
 */
package com.garlevio.android.voicestorm.analytics;

import android.os.Bundle;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAnalyticsProvider implements AnalyticsProvider {
  private FirebaseAnalytics firebaseAnalytics;

  /**
   * Fixed to Android and sent as activity_source with each PostViewed event.
   */
  private final DsApiEnums.UserActivitySourceEnum userActivitySource = DsApiEnums.UserActivitySourceEnum.Android;

  /**
   * Holds traces that have started but not stopped, keyed by trace name, so the next toggle for
   * that name finds and stops them.
   */
  private final Map<String, Trace> activeTraces = new LinkedHashMap<String, Trace>();

  // Stops the trace if it is running, otherwise starts a new one.
  private final void toggleTrace(String s) {
    // A name alternates between states. The first call starts a trace, the second stops and
    // removes it, and a third starts a new trace.
    if (activeTraces.containsKey(s)) {
      Trace trace = activeTraces.get(s);
      if (trace != null) {
        trace.stop();
      }
      activeTraces.remove(s);
    }
    else {
      Trace trace = FirebasePerformance.getInstance().newTrace(s);
      trace.start();
      activeTraces.put(s, trace);
    }
  }

  @Override
  public void dispatchEvent(AnalyticsEvent event) {
    Bundle  params = new Bundle();
    if (event instanceof FeedViewed) {
      Number number = ((FeedViewed)event).getFeedId();

      // category_id is left out when the feed id is absent.
      if (number != null) {
        params.putLong("category_id", number.longValue());
      }

      firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
    }
    else if (event instanceof ShareDialogClicked) {
      ShareAction action = ((ShareDialogClicked)event).getAction();

      // When the action is null, the parameter is stored with a null value rather than left out.
      String activityAction = action != null ? action.name() : null;

      params.putString("activity_action", activityAction);

      firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
    }
    else if (event instanceof ShareDialogShared) {
      String scheduleType = ((ShareDialogShared)event).getScheduleType().name();
      Number count = ((ShareDialogShared)event).getCount();
      params.putString("schedule_type", scheduleType);
      // channel_count is only added when a count is present; schedule_type is always set.
      if (count != null) {
        params.putInt("channel_count", count.intValue());
      }

      firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
    }
    else if (event instanceof ConnectChannelsClicked) {
      String activityAction = ((ConnectChannelsClicked)event).getAction().name();
      params.putString("activity_action", activityAction);

      firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
    }
    else if (event instanceof PostViewed) {
      String id = ((PostViewed)event).getPostId();
      String reason = ((PostViewed)event).getReason().name();
      String detail = ((PostViewed)event).getSource();
      params.putString("postID", id);
      params.putString("activity_source", userActivitySource.name());
      params.putString("activity_reason", reason);
      params.putString("detail", detail);

      firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
    }
    else if (!(event instanceof DiscussionViewed) && !(event instanceof PostMediaViewed) && !(event instanceof BroadcastViewed)) {
      // PostViewedTimedEvent from ActivityTracker is dropped here, while UserSessionTimedEvent is
      // logged just below.
      if (!(event instanceof LoginBiometricEvent) && !(event instanceof CustomLinkClicked) && !(event instanceof PostViewedTimedEvent)) {
        if (event instanceof UserSessionTimedEvent) {
            Date date = ((UserSessionTimedEvent) event).getStartTime();
            Number number2 = ((UserSessionTimedEvent) event).getCount();
          // Uses Date's default string form, or the text "null" when no start time is set.
          params.putString("start_date", String.valueOf(date));
          if (number2 != null) {
            params.putInt("seconds", number2.intValue());
          }

          firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
        }
        else if (event instanceof ErrorBiometricAuth) {
          params.putString("biometric_error", ((ErrorBiometricAuth)event).getErrorMessage());
          firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
        }
        else if (!(event instanceof DocumentDownloadTrack) && !(event instanceof EventLinkClicked) && !(event instanceof EventInviteShare)) {
          if (event instanceof SearchPosts) {
            String searchString = ((SearchPosts)event).getQuery();
            params.putString("searchString", searchString);
            firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
          }
          else if (event instanceof SearchPostsCaughtException) {
              String title = ((SearchPostsCaughtException)event).getTitle();
              int titleLength = ((SearchPostsCaughtException)event).getPage();
              int startIndex = ((SearchPostsCaughtException)event).getPageSize();
              int rangeLength = ((SearchPostsCaughtException)event).getTotalCount();
              // The key names differ from the getters. titleLength carries the page, startIndex
              // the page size, and rangeLength the total count.
              params.putString("title", title);
              params.putInt("titleLength", titleLength);
              params.putInt("startIndex", startIndex);
              params.putInt("rangeLength", rangeLength);
              firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
          }
          else if (event instanceof PerformanceExistingUserAutoLogin) {
            // The first event of this type starts the trace and the next one stops it, so the
            // trace spans two events.
            toggleTrace("alreadyLoggedInStartupTrace");
          }
          else if (event instanceof PerformanceLoginDialogShown) {
            toggleTrace("showLoginDialogStartupTrace");
          }
          else {
            // Fallback for any type not matched above, logged with an empty bundle.
            firebaseAnalytics.logEvent(event.getClass().getSimpleName(), params);
          }
        }
      }
    }
  }


  /**
   * Timing broadcasts from the bus are ignored by this provider.
   */
  @Override
  public void onTiming(long start, long end) {
  }

  @Override
  public void initialize() {
    // Uses the application context, so the handle is not tied to any activity.
    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(VoiceStormApp.getAppContext());
    this.firebaseAnalytics = instance;
  }

}
