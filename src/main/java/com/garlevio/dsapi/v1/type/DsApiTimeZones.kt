/*
 * Wraps a nullable list of DsApiTimeZone entries.
 */
package com.garlevio.dsapi.v1.type

data class DsApiTimeZones(
    @JvmField var timeZones: List<DsApiTimeZone>? = null
)
