/*
 * Wraps a map of stream definitions keyed by string; the map may be null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostStreamDefinitions(
    @JvmField var streams: Map<String, DsApiPostStreamDefinition>? = null
)
