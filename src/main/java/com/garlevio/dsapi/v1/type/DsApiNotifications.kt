/*
 * Holds a nullable list of notifications with integer total and next values, both defaulting to
 * zero.
 */
package com.garlevio.dsapi.v1.type

@Suppress("SpellCheckingInspection", "unused")
data class DsApiNotifications(
    @JvmField
    var notifications: List<DsApiNotification>? = null,
    @JvmField
    var total: Int = 0,
    @JvmField
    var next: Int = 0
)
