/*
 * Groups notification ids into per-priority summaries; the list starts null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserNotificationsSummary(
        @JvmField var notifications: MutableList<DsApiUserNotificationsPrioritySummary>? = null)
