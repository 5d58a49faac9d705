package com.garlevio.dsapi.v1.type

/**
 * Type-ahead search results.
 */
data class DsApiTypeAhead(
    @JvmField var results: List<DsApiTypeAheadResult>? = null
)
