package com.garlevio.android.voicestorm.analytics;

/**
 * Receives analytics events and timings.
 */
public interface AnalyticsSink {
    /** Records one event. */
    void dispatchEvent(AnalyticsEvent event);

    /** Records a timing from start to end (milliseconds); sinks without timings ignore it. */
    default void onTiming(long start, long end) {
    }

    /** The account and user later events belong to; sinks that don't send them ignore it. */
    default void setAccountId(long accountId, long userId) {
    }
}
