/*
 * Analytics event for time spent viewing a post: post id, duration in seconds, an optional
 * position, the activity reason and a source. Only reason must be non-null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class PostViewedTimedEvent extends AnalyticsEvent {
    /**
     * A primitive int, so the duration always has a value, zero if the caller passes zero; no
     * range check is applied.
     */
    private int durationSeconds;
    /**
     * Boxed, so a missing position is null instead of a number.
     */
    private Integer position;
    private final String postId;
    private final UserActivityReasonEnum reason;
    private String source;

    public final String getSource() {
        return this.source;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final int getDurationSeconds() {
        return this.durationSeconds;
    }

    public PostViewedTimedEvent(String postId, int durationSeconds, Integer position, UserActivityReasonEnum reason, String source) {
        super(null);
        // Throws on a null reason before any field is assigned; postId, position and source may be
        // null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.postId = postId;
        this.durationSeconds = durationSeconds;
        this.position = position;
        this.reason = reason;
        this.source = source;
    }
}
