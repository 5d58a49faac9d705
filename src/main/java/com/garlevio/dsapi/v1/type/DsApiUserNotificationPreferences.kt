/*
 * Holds a user's notification settings: a list of individual preferences plus SMS, email, digest
 * and share-followup flags, all off by default.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserNotificationPreferences(
    @JvmField var id: Long = 0,
    @JvmField var preferences: MutableList<DsApiUserNotificationPreference>? = null,
    @JvmField var subscribeToSms: Boolean = false,
    @JvmField var smsPhoneNumber: String? = null,
    @JvmField var smsVerified: Boolean = false,
    @JvmField var subscribeToEmails: Boolean = false,
    @JvmField var subscribeToDigests: Boolean = false,
    @JvmField var subscribeToShareFollowup: Boolean = false
)
