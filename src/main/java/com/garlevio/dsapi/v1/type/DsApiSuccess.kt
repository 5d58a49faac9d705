package com.garlevio.dsapi.v1.type

/**
 * Result of a call that returns no data of its own.
 */
data class DsApiSuccess(
    @JvmField var success: Boolean = false
)
