/*
 * Describes one notification preference: id, display text, category, and an enabled flag that
 * defaults to false.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserNotificationPreference(
    @JvmField var id: String? = null,
    @JvmField var displayName: String? = null,
    @JvmField var description: String? = null,
    @JvmField var category: String? = null,
    @JvmField var enabled: Boolean = false,
)
