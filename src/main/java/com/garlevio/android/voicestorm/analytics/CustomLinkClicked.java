/*
 * Analytics event for a clicked custom link, holding the target id, the link's location type, the
 * activity reason and the url. location and reason must be non-null; targetId and url may be null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.CustomLinkTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class CustomLinkClicked extends AnalyticsEvent {
    private final CustomLinkTypeEnum location;
    private final Long targetId;
    private final UserActivityReasonEnum reason;
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final Long getTargetId() {
        return this.targetId;
    }

    public final CustomLinkTypeEnum getLocation() {
        return this.location;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public CustomLinkClicked(Long targetId, CustomLinkTypeEnum location, UserActivityReasonEnum reason, String url) {
        super(null);
        // The checks run in this order, so a null location is reported even when reason is also
        // null, and no field is assigned if either check throws.
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.targetId = targetId;
        this.location = location;
        this.reason = reason;
        this.url = url;
    }
}
