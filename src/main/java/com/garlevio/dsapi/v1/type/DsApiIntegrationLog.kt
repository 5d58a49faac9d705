package com.garlevio.dsapi.v1.type

/**
 * One client log entry sent to the integration log.
 */
data class DsApiIntegrationLog(
    @JvmField var level: DsApiEnums.LogLevelEnum? = null,
    @JvmField var message: String? = null,
    @JvmField var userAgent: String? = null,
    @JvmField var meta: Map<String, String>? = null
)
