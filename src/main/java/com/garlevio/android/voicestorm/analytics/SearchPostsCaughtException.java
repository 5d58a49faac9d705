/*
 * Analytics event for an exception caught while searching posts, holding a title and the page,
 * page size and total count in effect.
 */
package com.garlevio.android.voicestorm.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class SearchPostsCaughtException extends AnalyticsEvent {
    private final int page;
    private final int pageSize;
    private final String title;
    private final int totalCount;

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getPage() {
        return this.page;
    }

    /**
     * The parameter order is title, page, pageSize, totalCount, not the field order; the numbers
     * get no range check and only title must be non-null.
     */
    public SearchPostsCaughtException(String title, int page, int pageSize, int totalCount) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.page = page;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
    }
}
