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
    public PostViewed(String str, UserActivityReasonEnum userActivityReasonEnum, String str2, int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With mask 4 the str2 argument is ignored, even when it is non-null. With any other mask,
        // str2 is passed through, and it may still be null.
        this(str, userActivityReasonEnum, (i & 4) != 0 ? "" : str2);
    }

    /**
     * The full form takes the source exactly as given, with no empty-string default.
     */
    public PostViewed(String str, UserActivityReasonEnum userActivityReasonEnum, String str2) {
        super(null);
        Intrinsics.checkNotNullParameter(userActivityReasonEnum, "reason");
        this.postId = str;
        this.reason = userActivityReasonEnum;
        this.source = str2;
    }
}
