/*
 * Holds a list of search results and an Int next that defaults to 0.
 */
package com.garlevio.dsapi.v1.type

data class DsApiSearch(
    @JvmField var results: List<DsApiSearchResult>? = null,
    @JvmField var next: Int = 0
)
