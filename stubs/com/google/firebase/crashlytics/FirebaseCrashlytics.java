// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics. The served AAR needs firebase-sessions and a
// Firebase project set up by the product's google-services config (neither can be had here), so getInstance()
// would fail. This one keeps the breadcrumb log that a crash report would carry, in the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Device log only; no crash report keeps it.
     */
    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
