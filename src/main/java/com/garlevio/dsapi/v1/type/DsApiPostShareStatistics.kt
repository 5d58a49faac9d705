/*
 * Holds a post's share counters; every field defaults to zero or null, so an instance can be built
 * with no arguments.
 */
package com.garlevio.dsapi.v1.type

/**
 * Has the same fields as DsApiPostStatistics, plus forwardCount and replyCount.
 */
data class DsApiPostShareStatistics(
    @JvmField var totalInAppShareCount: Int = 0,
    @JvmField var trackingId: String? = null,
    @JvmField var shareCount: Long = 0,
    @JvmField var reactionCount: Long = 0,
    @JvmField var impressionCount: Long = 0,
    @JvmField var viewedCount: Long = 0,
    @JvmField var clickCount: Long = 0,
    @JvmField var likeCount: Long = 0,
    @JvmField var commentCount: Long = 0,
    @JvmField var commentLikeCount: Long = 0,
    @JvmField var forwardCount: Long = 0,
    @JvmField var replyCount: Long = 0,
)
