/*
 * Nullable post list alongside total and next integers, both defaulting to zero.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostsWithSocialComments(
    @JvmField var posts:List<DsApiPost>? = null,
    @JvmField var total:Int = 0,
    @JvmField var next:Int = 0
)
