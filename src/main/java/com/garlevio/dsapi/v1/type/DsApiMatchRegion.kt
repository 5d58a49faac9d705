/*
 * Pairs text with a list of match ranges; either may be null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiMatchRegion(
    @JvmField var text: String? = null,
    @JvmField var ranges: List<DsApiMatchRange>? = null
)
