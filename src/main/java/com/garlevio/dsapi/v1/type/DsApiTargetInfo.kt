package com.garlevio.dsapi.v1.type

/**
 * A target of a target definition; targets nest through childTargets.
 */
data class DsApiTargetInfo(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var definitionId: Long = 0,
    @JvmField var childTargets: List<DsApiTargetInfo>? = null
)
