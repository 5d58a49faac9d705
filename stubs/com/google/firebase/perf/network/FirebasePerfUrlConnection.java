// Stand-in for firebase-perf's FirebasePerfUrlConnection (firebase-perf is not served here).
// The real one wraps the connection to record network timings; this one hands it back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
