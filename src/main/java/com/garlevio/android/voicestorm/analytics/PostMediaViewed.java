/*
 * Analytics event for viewed post media, holding the post id, the media view event type, the
 * activity reason and the media url. eventType and reason must be non-null; postId and mediaUrl
 * may be null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.MediaViewEventTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class PostMediaViewed extends AnalyticsEvent {
    private final MediaViewEventTypeEnum eventType;
    private String mediaUrl;
    private final String postId;
    private final UserActivityReasonEnum reason;

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final MediaViewEventTypeEnum getEventType() {
        return this.eventType;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public PostMediaViewed(String postId, MediaViewEventTypeEnum eventType, UserActivityReasonEnum reason, String mediaUrl) {
        super(null);
        // eventType is checked before reason, so it is the one reported when both are null, and
        // nothing is assigned if either check throws.
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.postId = postId;
        this.eventType = eventType;
        this.reason = reason;
        this.mediaUrl = mediaUrl;
    }
}
