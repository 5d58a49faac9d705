/*
 * A span given by a start offset and a length, both defaulting to zero.
 */
package com.garlevio.dsapi.v1.type

data class DsApiMatchRange(
    @JvmField var start: Int = 0,
    @JvmField var length: Int = 0
)
