/*
 * Wraps a single total count, which is zero unless set.
 */
package com.garlevio.dsapi.v1.type

@Suppress("SpellCheckingInspection", "unused")
data class DsApiNotificationsCount(
    @JvmField
    var total: Int = 0
)
