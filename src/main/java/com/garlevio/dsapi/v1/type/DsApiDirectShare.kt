/*
 * Pairs a post identifier with a provider string, both defaulting to null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiDirectShare(
    @JvmField var postId: String? = null,
    @JvmField var provider: String? = null
)
