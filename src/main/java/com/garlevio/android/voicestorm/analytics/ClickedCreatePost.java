package com.garlevio.android.voicestorm.analytics;

/**
 * The ClickedCreatePost event; it carries no values.
 */
public final class ClickedCreatePost extends AnalyticsEvent {
    public ClickedCreatePost() {
        // Null marker, like the other events; there is nothing to store.
        super(null);
    }
}
