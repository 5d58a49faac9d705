package com.garlevio.android.voicestorm.analytics;

/**
 * The ClickedComposeBroadcast event; it carries no values.
 */
public final class ClickedComposeBroadcast extends AnalyticsEvent {
    public ClickedComposeBroadcast() {
        // Passes null for the marker, as every event subclass does.
        super(null);
    }
}
