package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

/**
 * Post view event; the reason is required, the post id and source are nullable.
 */
public final class PostViewed extends AnalyticsEvent {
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

    // Default-argument form: the source becomes an empty string when bit 4 of the mask is set.
    public PostViewed(String postId, UserActivityReasonEnum reason, String source, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With mask 4 the source argument is ignored, even when it is non-null. With any other
        // mask, source is passed through, and it may still be null.
        this(postId, reason, (mask & 4) != 0 ? "" : source);
    }

    /**
     * The full form takes the source exactly as given, with no empty-string default.
     */
    public PostViewed(String postId, UserActivityReasonEnum reason, String source) {
        super(null);
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.postId = postId;
        this.reason = reason;
        this.source = source;
    }
}
