package com.garlevio.dsapi.v1.type

/**
 * A target a user or post is assigned to.
 */
data class DsApiTargetOverview(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var definitionId: Long = 0
)
