package com.garlevio.dsapi.v1.type

/**
 * User tag
 */
data class DsApiUserTag(
    @JvmField var name: String? = null,
    @JvmField var value: String? = null
)
