/*
 * Analytics event for a biometric login, holding the authentication type, the activity reason and
 * a source string. Only reason must be non-null.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;

import kotlin.jvm.internal.Intrinsics;

public final class LoginBiometricEvent extends AnalyticsEvent {
    private final String authType;
    private final UserActivityReasonEnum reason;
    private String source;

    public final String getSource() {
        return this.source;
    }

    public final String getAuthType() {
        return this.authType;
    }

    public final UserActivityReasonEnum getReason() {
        return this.reason;
    }

    public LoginBiometricEvent(String authType, UserActivityReasonEnum reason, String source) {
        super(null);
        // Throws on a null reason before assigning; authType and source may be null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.authType = authType;
        this.reason = reason;
        this.source = source;
    }
}
