/*
 * Analytics event with an event name and a string-to-string metadata map. The map is stored by
 * reference and returned as is, so later changes by the caller show up in the event.
 */
package com.garlevio.android.voicestorm.analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AppLaunchEvent extends AnalyticsEvent {
    private HashMap<String, String> meta;
    private final String eventName;

    public final String getEventName() {
        return this.eventName;
    }

    public final HashMap<String, String> getMeta() {
        return this.meta;
    }

    public AppLaunchEvent(String eventName, HashMap<String, String> hashMap) {
        super(null);
        // A null map throws before any field is set; eventName is not checked and may be null.
        Intrinsics.checkNotNullParameter(hashMap, "meta");
        this.eventName = eventName;
        this.meta = hashMap;
    }
}
