/*
 * Wraps a nullable, mutable list of user channel records.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserChannels (
    @JvmField var channels: MutableList<DsApiUserChannel>? = null,
)
