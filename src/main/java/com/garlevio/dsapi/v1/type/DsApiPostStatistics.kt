/*
 * Holds a post's engagement counters; totalInAppShareCount is an Int and the other counts are
 * Long, all starting at zero.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostStatistics(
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
)
