/*
 * Analytics event for sharing an event invite, holding the activity reason and a source string.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class EventInviteShare extends AnalyticsEvent {
    private final UserActivityReasonEnum reason;
    private String source;

    public final String getSource() {
        return this.source;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public EventInviteShare(UserActivityReasonEnum reason, String source) {
        super(null);
        // A null reason throws before any field is set; source is not checked and may be null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
        this.source = source;
    }
}
