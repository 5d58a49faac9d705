/*
 * Lazily created singleton that runs a Runnable on the main looper: at once when the caller is
 * already on the main thread, otherwise by posting it to a main-looper Handler.
 */
package com.garlevio.android.voicestorm.threading;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner implements MainThreadExecutor {
  private static MainThreadExecutor instance;
  private Handler handler;

  private MainThreadRunner() {
    handler = new Handler(Looper.getMainLooper());
  }

  public static MainThreadExecutor getInstance() {
    if (instance == null) {
      instance = new MainThreadRunner();
    }
    return instance;
  }

  @Override
  public void execute(Runnable runnable) {
    if (Thread.currentThread() != handler.getLooper().getThread()) {
      // A posted task runs after the work already queued on the main thread.
      handler.post(runnable);
    } else {
      runnable.run();
    }
  }
}
