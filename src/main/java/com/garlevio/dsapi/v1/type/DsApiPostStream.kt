/*
 * Holds one page of posts, where both the list and its entries may be null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostStream(
    @JvmField var posts: List<DsApiPost?>? = null,
    @JvmField var total: Int = 0,
    @JvmField var next: Int = 0,
)
