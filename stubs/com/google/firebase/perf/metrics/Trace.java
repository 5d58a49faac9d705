// Stand-in for firebase-perf's Trace (firebase-perf is not served here): plain in-memory timing
// between start() and stop(), logged when the trace stops instead of being uploaded.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    /**
     * Restarts after stop, unlike firebase-perf's Trace.
     */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // A trace that never started has nothing to measure.
        if (startTime >= 0) {
            Log.i("Trace", name + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            startTime = -1;
        }
    }
}
