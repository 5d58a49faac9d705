/*
 * Analytics event for a clicked event link, holding the url, the activity reason and a source
 * string. Only reason must be non-null; url and source may be null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class EventLinkClicked extends AnalyticsEvent {
    private final UserActivityReasonEnum reason;
    private String source;
    private final String url;

    public final String getUrl() {
        return this.url;
    }

    public final String getSource() {
        return this.source;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public EventLinkClicked(String url, UserActivityReasonEnum reason, String source) {
        super(null);
        // The check runs before assignment, so a null reason leaves no event built.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.url = url;
        this.reason = reason;
        this.source = source;
    }
}
