/*
 * Analytics event for a viewed discussion, holding its id, the activity reason and a source
 * string. Only reason must be non-null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class DiscussionViewed extends AnalyticsEvent {
    private final String discussionId;
    private final UserActivityReasonEnum reason;
    private String source;

    public final String getSource() {
        return this.source;
    }

    public final String getDiscussionId() {
        return this.discussionId;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public DiscussionViewed(String discussionId, UserActivityReasonEnum reason, String source) {
        super(null);
        // Throws on a null reason before assigning anything; discussionId and source may be null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.discussionId = discussionId;
        this.reason = reason;
        this.source = source;
    }
}
