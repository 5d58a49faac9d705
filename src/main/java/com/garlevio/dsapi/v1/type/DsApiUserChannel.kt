/*
 * Holds one user channel record as plain mutable fields, keeping provider and status as raw
 * strings. The typed get/set pairs convert those strings to and from DsApiEnums constants by
 * constant name, so text that matches no constant reads back as null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserChannel
(
    @JvmField var userChannelId: Long = 0,
    @JvmField var userId: Long = 0,
    @JvmField var provider: String? = null,
    @JvmField var providerDisplayName: String? = null,
    @JvmField var name: String? = null,
    @JvmField var displayName: String? = null,
    @JvmField var providerUserId: String? = null,
    @JvmField var status: String? = null,
    @JvmField var url: String? = null,
    @JvmField var friends: Int = 0,
    @JvmField var followers: Int = 0,
    @JvmField var following: Int = 0,
    @JvmField var posts: Int = 0,
    @JvmField var views: Int = 0,
    @JvmField var pointBalance: Long = 0,
    @JvmField var sourceDisplayName: String? = null,
    @JvmField var reach: Int = 0,
    @JvmField var sharable: Boolean = false,
    @JvmField var sharingDefault: Boolean = false,
    @JvmField var authRequired: Boolean = false,
    @JvmField var statistics: DsApiPostStatistics? = null,
    @JvmField var profilePictureImages: Map<String, DsApiImageInfo>? = null,
    @JvmField var canDirectShare: Boolean = false,
)
{
    // Scans every ChannelTypeEnum constant and returns the first whose name equals the stored
    // string exactly and case-sensitively. A null or unmatched provider string yields null.
    fun getProvider(): DsApiEnums.ChannelTypeEnum?
    {
        val enumValues = DsApiEnums.ChannelTypeEnum.values()
        enumValues.forEach() { item ->
            if (item.name == provider)
            {
                // Returning here exits getProvider itself, not just the lambda, because forEach is
                // inline.
                return item
            }
        }
        return null
    }

    fun setProvider(provider: DsApiEnums.ChannelTypeEnum?)
    {
        // Stores the constant's name, which getProvider matches again. Passing null clears the
        // string.
        this.provider = provider?.name
    }

    // Uses the same exact-name lookup as getProvider, against UserChannelStatusEnum.
    fun getStatus(): DsApiEnums.UserChannelStatusEnum?
    {
        val enumValues = DsApiEnums.UserChannelStatusEnum.values()
        enumValues.forEach() { item ->
            if (item.name == status)
            {
                return item
            }
        }
        return null
    }

    fun setStatus(status: DsApiEnums.UserChannelStatusEnum?)
    {
        this.status = status?.name
    }
}
