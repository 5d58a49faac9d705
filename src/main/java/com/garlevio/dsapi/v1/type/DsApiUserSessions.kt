package com.garlevio.dsapi.v1.type

/**
 * User sessions
 */
data class DsApiUserSessions(
    @JvmField var sessions: List<DsApiUserSession>? = null,
    @JvmField var total: Int = 0
)
