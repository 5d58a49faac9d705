/*
 * Wraps a map of tags keyed by string; the map may be null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostTags(
    @JvmField var tags: Map<String, DsApiPostTag>? = null
)
