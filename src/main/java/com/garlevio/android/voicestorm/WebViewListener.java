package com.garlevio.android.voicestorm;

/** Waits for a URL of its scheme to come back to the app (a sign-in's return URL). */
public interface WebViewListener {
    /** True when the listener took the URL. */
    boolean shouldOverrideUrl(String forScheme, String url);
}
