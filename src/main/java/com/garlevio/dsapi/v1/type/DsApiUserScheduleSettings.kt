package com.garlevio.dsapi.v1.type

/**
 * User schedule settings
 */
data class DsApiUserScheduleSettings(
    @JvmField var days: List<String>? = null,
    @JvmField var times: List<String>? = null
)
