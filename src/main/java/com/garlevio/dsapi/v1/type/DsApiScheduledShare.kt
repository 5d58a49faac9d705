/*
 * Tracks one scheduled share of a post, holding requested, attempted and completed counts, a
 * priority, the next share date, and lists of channel ids, share dates and post comment ids.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiScheduledShare(
    @JvmField var id: Long = 0,
    @JvmField var comment: String? = null,
    @JvmField var postId: String? = null,
    @JvmField var userId: Long = 0,
    @JvmField var nextShareDate: Date? = null,
    @JvmField var sharesRequested: Int = 0,
    @JvmField var sharesCompleted: Int = 0,
    @JvmField var lastPostCommentId: Long = 0,
    @JvmField var priority: Int = 0,
    @JvmField var sharesAttempted: Int = 0,
    @JvmField var scheduleType: String? = null,
    @JvmField var userChannelIds: List<Long>? = null,
    @JvmField var shareDates: List<Date>? = null,
    @JvmField var postCommentIds: List<Long>? = null
) {
    /**
     * Exact name match against the enum constants; null or unmatched text returns null.
     */
    fun getScheduleType(): DsApiEnums.ScheduleTypeEnum? =
        DsApiEnums.ScheduleTypeEnum.values().find { it.name == scheduleType }

    fun setScheduleType(value: DsApiEnums.ScheduleTypeEnum?) {
        scheduleType = if (value != null) value.name else null
    }
}
