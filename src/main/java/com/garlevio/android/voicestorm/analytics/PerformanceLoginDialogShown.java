package com.garlevio.android.voicestorm.analytics;

/**
 * The PerformanceLoginDialogShown event; it carries no values.
 */
public final class PerformanceLoginDialogShown extends AnalyticsEvent {
    public PerformanceLoginDialogShown() {
        // Nothing to carry; null is passed for the Kotlin marker.
        super(null);
    }
}
