/*
 * Carries a post author's identity and post-source details; the two Long ids default to zero and
 * every string field to null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostAuthor(
    @JvmField var userId: Long = 0,
    @JvmField var postSourceId: Long = 0,
    @JvmField var author: String? = null,
    @JvmField var profileImageUrl: String? = null,
    @JvmField var providerUserId: String? = null,
    @JvmField var providerUserName: String? = null,
    @JvmField var profileUrl: String? = null,
    @JvmField var postSourceName: String? = null,
    @JvmField var postSourceSite: String? = null
)
