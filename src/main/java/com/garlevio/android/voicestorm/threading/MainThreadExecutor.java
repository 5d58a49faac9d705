/*
 * Contract for handing a Runnable to be run on the main thread.
 */
package com.garlevio.android.voicestorm.threading;

public interface MainThreadExecutor {
  void execute(Runnable runnable);
}
