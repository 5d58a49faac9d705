/*
 * Analytics event for a timed user session, holding a start time, an optional count, the activity
 * reason and a source. Only reason must be non-null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class UserSessionTimedEvent extends AnalyticsEvent {
    private Integer count;
    private final UserActivityReasonEnum reason;
    /**
     * The Date is kept by reference and returned as is, so a caller that changes it later changes
     * this event's start time too.
     */
    private Date startTime;
    private String source;

    public final String getSource() {
        return this.source;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final Date getStartTime() {
        return this.startTime;
    }

    public UserSessionTimedEvent(Date startTime, Integer count, UserActivityReasonEnum reason, String source) {
        super(null);
        // Throws on a null reason before assigning; startTime, count and source may be null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.startTime = startTime;
        this.count = count;
        this.reason = reason;
        this.source = source;
    }
}
