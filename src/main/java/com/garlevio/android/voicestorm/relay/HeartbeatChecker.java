/*
 * Watches the relay stream on the main looper. Every heartbeat or complete message calls
 * postponeCheck, which removes any pending check and schedules one 45 seconds later, so run fires
 * only after 45 seconds without traffic. run asks DsApiHelper whether a heartbeat is missing; if
 * so, it reconnects the relay and schedules itself again. cancelCheck drops the pending check when
 * the reader closes.
 */
package com.garlevio.android.voicestorm.relay;

import android.os.Handler;
import android.os.Looper;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.helper.DsApiHelper;

public final class HeartbeatChecker implements Runnable {
  public static final HeartbeatChecker INSTANCE = new HeartbeatChecker();
  private static Handler handler = new Handler(Looper.getMainLooper());

  private HeartbeatChecker() { }

  public final void postponeCheck() {
    RelayClient.log("RelayConnectionChecker: postponeCheck");
    handler.removeCallbacks(this);
    handler.postDelayed(this, 45000L);
  }

  public final void cancelCheck() {
    handler.removeCallbacks(this);
  }

  @Override
  public void run() {
    DsApiHelper helper = DsApiHelper.getInstance(VoiceStormApp.getInstance());
    if (helper.isHeartbeatMissing()) {
      RelayClient.log("RelayConnectionChecker attempting to open relay connection");
      RelayClient.getInstance().reconnect("RelayConnectionChecker attempting to open relay connection as app didn't receive heart beat from Relay in last  45 seconds. User is logged in.");
      handler.removeCallbacks(this);
      handler.postDelayed(this, 45000L);
    }
  }
}
