/*
 * One page of user overviews, with cursors and next and previous page URLs.
 */
package com.garlevio.dsapi.v1.type

data class DsApiContinuableUserOverview(
        @JvmField var users: MutableList<DsApiUserOverview>? = null,
        @JvmField var cursors: DsApiCursors? = null,
        @JvmField var nextUrl: String? = null,
        @JvmField var prevUrl: String? = null
)
