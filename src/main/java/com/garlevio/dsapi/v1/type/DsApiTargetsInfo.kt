package com.garlevio.dsapi.v1.type

/**
 * A user's targets.
 */
data class DsApiTargetsInfo(
    @JvmField var targets: List<DsApiTargetInfo>? = null
)
