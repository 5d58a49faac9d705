/*
 * Carries a list of user notifications with cursors and next/previous URLs for paging.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserNotifications(
    @JvmField var notifications: MutableList<DsApiUserNotification>? = null,
    @JvmField var cursors: DsApiCursors? = null,
    @JvmField var nextUrl: String? = null,
    @JvmField var prevUrl: String? = null
)
