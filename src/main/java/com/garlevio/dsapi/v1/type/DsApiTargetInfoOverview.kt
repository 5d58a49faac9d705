package com.garlevio.dsapi.v1.type

/**
 * A target as listed in a definition's permissions.
 */
data class DsApiTargetInfoOverview(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null
)
