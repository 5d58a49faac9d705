/*
 * Singleton that owns the relay event stream. reconnect closes the current RelayReader, then on a
 * one-thread executor requests relay credentials, opens an authorized HTTP connection and starts a
 * new reader thread. The reader hands each complete message to handleChunk, which splits it into
 * fields and dispatches the data to listeners registered for its event name. Listeners are held
 * through weak references keyed by event.
 */
package com.garlevio.android.voicestorm.relay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.MUCActivity;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.RelayAuthEvent;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.util.TooltipPreferences;
import com.garlevio.dsapi.v1.type.DsApiRelayAuth;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelayClient {

  private static RelayClient instance;
  /**
   * One thread runs every open and close of the relay connection, in the order they are queued.
   */
  private static Executor executor = Executors.newFixedThreadPool(1);
  /**
   * Maps an event name to its weakly held listeners. A collected listener's reference yields null
   * and is skipped on dispatch.
   */
  private Map<String, List<WeakReference<RelayListener>>> listeners = new HashMap<>();
  private RelayReader connection;

  private RelayClient() { }

  /**
   * On a miss, this returns a new list that is not in the map, so callers that add to it must put
   * it back, as addListener does.
   */
  private List<WeakReference<RelayListener>> listenersFor(String event) {
    List<WeakReference<RelayListener>> list = listeners.get(event);
    return list == null ? new LinkedList<WeakReference<RelayListener>>() : list;
  }

  public static RelayClient getInstance() {
    if (instance == null) {
      instance = new RelayClient();
    }
    return instance;
  }

  private void openRelayConnection(String message) { // executed by net pool
    try {
      EventBus.INSTANCE.dispatchEvent(new RelayAuthEvent("Relay Auth",
          DimensionUtils.createMap("Reason", message, "Active Session",
              String.valueOf(
                  !TooltipPreferences.getInstance(VoiceStormApp.getInstance()).isSessionInactive()), "Foreground",
              String.valueOf(VoiceStormApp.getInstance().isInForeground()))));
      // A successful auth response supplies the stream URL and the token, which is sent as an
      // AccessToken Authorization header.
      DsApiResponse<DsApiRelayAuth> response = ApiCalls.getRelayAuth();
      if (ApiResponses.isSuccess(response)) {
        URL url = new URL(response.result.url);
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        String headerValue = "AccessToken " + response.result.token;
        connection.setRequestProperty("Authorization", headerValue);
        connection.setDoOutput(true);
        // RelayReader's constructor opens the output and input streams, so connection errors
        // surface here and are caught below, which leaves connection null.
        this.connection = new RelayReader(this, connection);
        this.connection.start();
      } else if (ErrorMessages.isMucError(response.error)) {
        RelayDispatchTask task = new RelayDispatchTask(
            "MUC error occurred while getting Relay Url. Re-attempt to get Relay Url after MUC is agreed.");
        VoiceStormApp app = VoiceStormApp.getInstance();
        ActivityNavigator.Destination destination = ActivityNavigator.Destination.MemberUsageCompliance;
        BundleBuilder bundleBuilder = BundleBuilder.create();
        bundleBuilder.put(MUCActivity.RUN_POST_AGREE_EXTRA, task);
        bundleBuilder.putString("com.garlevio.android.voicestorm.Data", response.error.data.toString());
        Bundle args = bundleBuilder.build();
        // FLAG_ACTIVITY_NEW_TASK is needed because navigation starts from the application object
        // rather than from an activity.
        ActivityNavigator.navigate(app, destination, args, Intent.FLAG_ACTIVITY_NEW_TASK);
      } else {
        ApiResponses.logFailure("Relay", "openRelayConnection", response);
      }
    } catch (Exception e) {
      this.connection = null;
      e.printStackTrace();
    }
  }

  static void log(String msg) {
    Log.v("Relay", msg);
  }

  private void dispatchEvent(@NonNull String event, @NonNull String data) {
    List<WeakReference<RelayListener>> list = listenersFor(event);
    DimensionUtils.forEachReference(list, (reference) -> {
      if (reference != null) {
        RelayListener listener = reference.get();
        if (listener != null) {
          listener.onEvent(event, data);
        }
      }
    });
  }

  private void postAsync(String message) {
    executor.execute(() -> openRelayConnection(message));
  }

  /**
   * Adding the same listener twice for one event throws IllegalStateException. The hasListener
   * check also prunes collected entries first.
   */
  public void addListener(String forEvent, RelayListener relayListener) {
    if (hasListener(forEvent, relayListener)) {
      throw new IllegalStateException(relayListener + " is already added!");
    }
    List<WeakReference<RelayListener>> list = listenersFor(forEvent);
    list.add(new WeakReference<>(relayListener));
    listeners.put(forEvent, list);
  }

  /**
   * Closing runs on the executor, not on the caller's thread. The field is not cleared, so
   * isReaderRunning follows the old reader's own flag until a new reader replaces it.
   */
  public void stopReader() {
    RelayReader reader = this.connection;
    if (reader != null) {
      executor.execute(reader::close);   // executed by net pool
    }
  }

  /**
   * Walks backward so that removing collected entries by index skips none; an event whose list
   * ends up empty is dropped from the map.
   */
  public boolean hasListener(String forEvent, RelayListener relayListener) {
    List<WeakReference<RelayListener>> list = listenersFor(forEvent);
    for (int i = list.size() - 1; i >= 0; i--) {
      RelayListener listener = list.get(i).get();
      if (listener == relayListener) {
        return true;
      } else if (listener == null) {
        list.remove(i);
      }
    }
    if (list.isEmpty()) {
      listeners.remove(forEvent);
    }
    return false;
  }

  public boolean isReaderRunning() {
    RelayReader reader = this.connection;
    return reader != null && reader.isRunning();
  }

  /**
   * Parses text such as "event: post\ndata: {...}". It splits on runs of newlines and splits each
   * line at its first colon plus any following spaces, giving event=post and data={...}. Lines
   * without a colon are ignored, a repeated key keeps its last value, and a message missing either
   * field is dropped.
   */
  public void handleChunk(String chunk) {
    if (listeners.size() == 0) {
      return;
    }
    Map<String, String> dsEvent = new HashMap<>();
    String[] split = chunk.split("\n+");
    Pattern pattern = Pattern.compile(": *");
    for (String slice : split) {
      Matcher matcher = pattern.matcher(slice);
      if (matcher.find()) {
        dsEvent.put(slice.substring(0, matcher.start()), slice.substring(matcher.end()));
      }
    }
    String event = dsEvent.get("event");
    String data = dsEvent.get("data");
    if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(data)) {
      dispatchEvent(event, data);
    }
  }

  /**
   * Both steps go to the single-thread executor, so the old stream is closed before new
   * credentials are requested.
   */
  public void reconnect(String message) {
    this.stopReader();
    this.postAsync(message);
  }

  /**
   * Matches by identity and leaves the event's map entry in place even if its list becomes empty.
   */
  public void removeListener(String forEvent, RelayListener relayListener) {
    List<WeakReference<RelayListener>> list = listenersFor(forEvent);
    for (int i = 0; i < list.size(); i++) {
      WeakReference<RelayListener> wr = list.get(i);
      RelayListener listener = wr.get();
      if (listener == relayListener) {
        list.remove(wr);
      }
    }
  }

  /**
   * Receives the event name and its raw data text; it is called on the reader's thread.
   */
  public interface RelayListener {
    void onEvent(@NonNull String event, @NonNull String data);
  }
}
