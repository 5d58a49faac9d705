package com.garlevio.dsapi.v1.type

/**
 * Object that represents what privileges a user has
 */
data class DsApiUserPrivileges(
    @JvmField var canSubmitPosts: Boolean = false,
    @JvmField var canSharePosts: Boolean = false,
    @JvmField var canCommentPosts: Boolean = false,
    @JvmField var canLikePosts: Boolean = false,
    @JvmField var canManageCommunity: Boolean = false,
    @JvmField var canManageOrganization: Boolean = false,
    @JvmField var canSetPostShareable: Boolean = false,
    @JvmField var canBroadcast: Boolean = false,
    @JvmField var canLiveStream: Boolean = false
)
