/*
 * Serializable task carried in the compliance screen's extras; running it reconnects the relay
 * with the stored reason message.
 */
package com.garlevio.android.voicestorm.relay;

import java.io.Serializable;

class RelayDispatchTask implements Runnable, Serializable {
  String message;

  public RelayDispatchTask(String message) {
    this.message = message;
  }

  @Override
  public void run() {
    RelayClient.getInstance().reconnect(message);
  }
}
