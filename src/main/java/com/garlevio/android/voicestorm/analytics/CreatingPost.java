/*
 * Analytics event with a post name and a metadata map, kept by reference, so changes the caller
 * makes later are visible through getMeta.
 */
package com.garlevio.android.voicestorm.analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CreatingPost extends AnalyticsEvent {
    private HashMap<String, String> meta;
    private final String postName;

    public final String getPostName() {
        return this.postName;
    }

    public final HashMap<String, String> getMeta() {
        return this.meta;
    }

    public CreatingPost(String postName, HashMap<String, String> meta) {
        super(null);
        // A null map throws here; postName is not checked and may be null.
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.postName = postName;
        this.meta = meta;
    }
}
