package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Numeric IDs default to 0 rather than null, so 0 cannot be told apart from an ID that is absent.
 */
data class DsApiNotification(
    /** unique ID for the notification */
    @JvmField
    var notificationId: Long = 0,

    /** date in which this notification was acknowledged */
    @JvmField
    var acknowledgementDate: Date? = null,

    /** ID of the activity that generated this notification. */
    @JvmField
    var activityId: Long = 0,

    /** ID of the post that generated this notification if available */
    @JvmField
    var postId: String? = null,

    /** date the notification was created. */
    @JvmField
    var createdDate: Date? = null,

    /** text content of the notification. */
    @JvmField
    var content: String? = null,

    /**
     * Optional Image URL for the notification.
     */
    @JvmField
    var imageUrl: String? = null,

    /** ID of the user this notification is associated with. */
    @JvmField
    var userId: Long = 0,

    /** ID of the user that sent this notification. */
    @JvmField
    var senderUserId: Long = 0,

    /** Full name of the user who sent this notification. */
    @JvmField
    var senderName: String? = null,

    /** nullable title of the notification if it has one. */
    @JvmField
    var title: String? = null,

    /** Base Activity this notification was generated from. */
    @JvmField
    var activity: DsApiActivity? = null,

    /**
     * Name of the event type that occurred for notification history
     */
    @JvmField
    var notificationEventType: String? = null,

    /** ID for type of origination */
    @JvmField
    var originationId: Long = 0,

    /** Creation Comments */
    @JvmField
    var creatorComments: String? = null,

    /**
     * Map of avatar images for the notification sender, keyed by image size.
     */
    @JvmField
    var senderProfilePictureImages: Map<String, DsApiImageInfo>? = null

) {

    /**
     * Notification indicating the event type that occurred for notification history
     * **Can be NULL**
     */
    var notificationEventTypeEnum: DsApiEnums.NotificationEventType?
        @JvmName("getNotificationEventType")
        get() = DsApiEnums.NotificationEventType.values().firstOrNull { it.name == this.notificationEventType }
        @JvmName("setNotificationEventType")
        set(value) {
            // Writes the constant's name, which the getter matches exactly and case-sensitively;
            // any string that matches no constant, such as a differently cased name, reads back as
            // null.
            this.notificationEventType = value?.name
        }

}
