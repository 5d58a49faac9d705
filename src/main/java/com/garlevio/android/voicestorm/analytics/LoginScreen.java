package com.garlevio.android.voicestorm.analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A log event of the sign-in flow: a name and its key/value details (the meta map is required).
 */
public final class LoginScreen extends AnalyticsEvent {
    private final String name;
    private final HashMap<String, String> meta;

    public LoginScreen(String name, HashMap<String, String> meta) {
        super(null);
        // Fails at once on a null meta map; the name may still be null.
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.name = name;
        this.meta = meta;
    }

    public final String getName() {
        return this.name;
    }

    public final HashMap<String, String> getMeta() {
        return this.meta;
    }
}
