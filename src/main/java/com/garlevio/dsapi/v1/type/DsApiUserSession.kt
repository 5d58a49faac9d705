/*
 * Holds one user session, keeping the device type as a raw string that is converted to and from
 * the session device type enum by constant name.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * User session
 */
data class DsApiUserSession(
    @JvmField var sessionId: String? = null,
    @JvmField var isCurrent: Boolean = false,
    @JvmField var deviceType: String? = null,
    @JvmField var deviceId: String? = null,
    @JvmField var createdDate: Date? = null,
    @JvmField var lastUsedDate: Date? = null
) {
    /**
     * Returns null when deviceType is null or matches no constant name exactly.
     */
    fun getDeviceType(): DsApiEnums.SessionDeviceType? =
        DsApiEnums.SessionDeviceType.values().firstOrNull { it.name == deviceType }

    fun setDeviceType(value: DsApiEnums.SessionDeviceType?) {
        // A null value clears the stored string.
        deviceType = value?.name
    }
}
