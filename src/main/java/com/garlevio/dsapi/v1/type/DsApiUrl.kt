/*
 * Holds a single nullable URL string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUrl(
    @JvmField var url: String? = null
)
