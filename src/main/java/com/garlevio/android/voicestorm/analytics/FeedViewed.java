/*
 * Analytics event recording a viewed feed by a boxed id that may be null.
 */
package com.garlevio.android.voicestorm.analytics;

public final class FeedViewed extends AnalyticsEvent {
    private final Long feedId;

    public final Long getFeedId() {
        return this.feedId;
    }

    public FeedViewed(Long l) {
        super(null);
        this.feedId = l;
    }
}
