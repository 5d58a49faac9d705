/*
 * Wraps a list of post comments together with an integer total and next value.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostComments(
    @JvmField
    var comments: List<DsApiPostComment>? = null,
    @JvmField
    var total: Int = 0,
    @JvmField
    var next: Int = 0
)
