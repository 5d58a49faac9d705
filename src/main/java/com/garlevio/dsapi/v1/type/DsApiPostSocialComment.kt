/*
 * Bundles a comment's id, text, creator and channels; each defaults to zero or null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostSocialComment(
    @JvmField var id: Long = 0,
    @JvmField var channels: List<DsApiPostCommentChannel>? = null,
    @JvmField var creator: DsApiPostSocialCreator? = null,
    @JvmField var comment: String? = null,
)
