/*
 * Groups four nullable strings about a bookmarked post, each null by default.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserPostBookmark(
    @JvmField var postId: String? = null,
    @JvmField var title: String? = null,
    @JvmField var postImageUrlBase: String? = null,
    @JvmField var permaLink: String? = null
)
