/*
 * A list of user overviews plus total and next integers, both defaulting to zero.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserOverviews(
    @JvmField var users: MutableList<DsApiUserOverview>? = null,
    @JvmField var total: Int = 0,
    @JvmField var next: Int = 0
)
