/*
 * Analytics event with an error name and a string-to-string metadata map, stored by reference so
 * later changes by the caller are visible through getMeta.
 */
package com.garlevio.android.voicestorm.analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CardRenderError extends AnalyticsEvent {
    private final String errorName;
    private HashMap<String, String> meta;

    public final String getErrorName() {
        return this.errorName;
    }

    public final HashMap<String, String> getMeta() {
        return this.meta;
    }

    public CardRenderError(String errorName, HashMap<String, String> meta) {
        super(null);
        // Only the map is null-checked and it throws before assignment; errorName may be null.
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.errorName = errorName;
        this.meta = meta;
    }
}
