/*
 * Analytics event for a downloaded document, holding its id, the activity reason and a source
 * string. Only reason must be non-null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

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

    public DocumentDownloadTrack(String documentId, UserActivityReasonEnum reason, String source) {
        super(null);
        // Throws on a null reason before assigning; documentId and source are stored as given,
        // null included.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.documentId = documentId;
        this.reason = reason;
        this.source = source;
    }
}
