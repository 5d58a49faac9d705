package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

/**
 * Document download; the reason is required, the document id and source may be null.
 */
public final class DocumentDownloadTrack extends AnalyticsEvent {
    private final String documentId;
    private final UserActivityReasonEnum reason;
    private String source;

    public final String getSource() {
        return this.source;
    }

    public final String getDocumentId() {
        return this.documentId;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public DocumentDownloadTrack(String str, UserActivityReasonEnum userActivityReasonEnum, String str2) {
        super(null);
        // Only the reason is checked; a null document id passes.
        Intrinsics.checkNotNullParameter(userActivityReasonEnum, "reason");
        this.documentId = str;
        this.reason = userActivityReasonEnum;
        this.source = str2;
    }
}
