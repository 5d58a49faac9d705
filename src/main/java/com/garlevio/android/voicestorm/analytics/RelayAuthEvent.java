/*
 * Analytics event with a relay name and a string-to-string metadata map, stored by reference so
 * later changes by the caller are visible.
 */
package com.garlevio.android.voicestorm.analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RelayAuthEvent extends AnalyticsEvent {
    private HashMap<String, String> meta;
    private final String relayName;

    public final String getRelayName() {
        return this.relayName;
    }

    public final HashMap<String, String> getMeta() {
        return this.meta;
    }

    public RelayAuthEvent(String relayName, HashMap<String, String> meta) {
        super(null);
        // A null map throws before assignment; relayName is not checked and may be null.
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.relayName = relayName;
        this.meta = meta;
    }
}
