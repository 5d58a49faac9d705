/*
 * Analytics event carrying a post search query, stored as given and possibly null.
 */
package com.garlevio.android.voicestorm.analytics;

public final class SearchPosts extends AnalyticsEvent {
    private final String query;

    public final String getQuery() {
        return this.query;
    }

    public SearchPosts(String query) {
        super(null);
        this.query = query;
    }
}
