package com.garlevio.android.voicestorm.analytics;

/**
 * The PerformanceExistingUserAutoLogin event; it carries no values.
 */
public final class PerformanceExistingUserAutoLogin extends AnalyticsEvent {
    public PerformanceExistingUserAutoLogin() {
        // No values to keep; the marker is always null.
        super(null);
    }
}
