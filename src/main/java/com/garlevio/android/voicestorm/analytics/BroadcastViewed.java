/*
 * Analytics event recording a viewed broadcast by a boxed id, which may be null because the
 * constructor accepts any value.
 */
package com.garlevio.android.voicestorm.analytics;

public final class BroadcastViewed extends AnalyticsEvent {
    private final Long broadcastId;

    public final Long getBroadcastId() {
        return this.broadcastId;
    }

    public BroadcastViewed(Long l) {
        super(null);
        this.broadcastId = l;
    }
}
