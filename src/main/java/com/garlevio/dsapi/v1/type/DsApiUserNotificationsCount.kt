/*
 * Keeps notification totals keyed by string; the map starts null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserNotificationsCount(
    @JvmField var totals: MutableMap<String, Int>? = null
)
