/*
 * Describes one channel a post comment is shared to: the provider-side post and permalink, reward
 * points and whether they were awarded, verification and scheduling dates, share statistics, and
 * profile pictures keyed by string.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiPostCommentChannel(
    @JvmField
    var userChannelId: Long = 0L,
    @JvmField
    var displayName: String? = null,
    @JvmField
    var provider: String? = null,
    @JvmField
    var providerPostId: String? = null,
    @JvmField
    var permalink: String? = null,
    @JvmField
    var pointsAwarded: Boolean = false,
    @JvmField
    var lastVerifiedDate: Date? = null,
    @JvmField
    var rewardPointValue: Int = 0,
    @JvmField
    var createdDate: Date? = null,
    @JvmField
    var statistics: DsApiPostShareStatistics? = null,
    @JvmField
    var shareAfterDate: Date? = null,
    @JvmField
    var profilePictureImages: Map<String, DsApiImageInfo>? = null
)
