/*
 * Represents one user notification, possibly covering several notification ids, with grouped
 * dates, read-confirmation state, a pinned flag and a nullable payload field for each kind of
 * event. Type and priority are held as raw strings. The typed getters look up the enum constant by
 * name, and the setters store a constant's name, so both views share one value.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiUserNotification(
    @JvmField var notificationIds: MutableList<Long>? = null,
    @JvmField var notificationType: String? = null,
    @JvmField var groupedCreatedDate: Date? = null,
    @JvmField var groupedAcknowledgementDate: Date? = null,
    @JvmField var groupedReadDate: Date? = null,
    @JvmField var groupedHiddenDate: Date? = null,
    /** True if read confirmation was requested */
    @JvmField var readConfirmationRequested: Boolean = false,
    @JvmField var readConfirmationDate: Date? = null,
    @JvmField var priority: String? = null,
    @JvmField var broadcast: DsApiNotificationBroadcast? = null,
    @JvmField var likeOnComment: DsApiNotificationLikeOnComment? = null,
    @JvmField var replyToComment: DsApiNotificationReplyToComment? = null,
    @JvmField var postApproved: DsApiNotificationPostApproved? = null,
    @JvmField var activity: DsApiNotificationActivity? = null,
    @JvmField var mention: DsApiNotificationUserMentioned? = null,
    @JvmField var workflowNotificationDisplay: DsApiWorkflowNotification? = null,
    @JvmField var awardEarned: DsApiNotificationAwardEarned? = null,
    @JvmField var isPinned: Boolean = false,
) {

    /**
     * Compares each constant's name to the stored string exactly and case-sensitively, returning
     * the first match; unlike valueOf, an unknown or null string gives null instead of an
     * exception.
     */
    fun getNotificationType(): DsApiEnums.NotificationEventType? {
        DsApiEnums.NotificationEventType.values().forEach {
            if (it.name == notificationType)
                return it
        }
        // Reached when nothing matches, including when notificationType is null.
        return null
    }

    /**
     * Writes the constant's name so a later getNotificationType returns that constant; null clears
     * the string.
     */
    fun setNotificationType(notificationType: DsApiEnums.NotificationEventType?) {
        this.notificationType = notificationType?.name
    }

    /**
     * Same name lookup as getNotificationType, applied to priority; an unrecognised string reads
     * back as null while the raw value stays stored.
     */
    fun getPriority(): DsApiEnums.UserNotificationPriorityEnum? {
        DsApiEnums.UserNotificationPriorityEnum.values().forEach { unpe ->
            if (unpe.name == priority)
                return unpe
        }
        return null
    }

    fun setPriority(priority: DsApiEnums.UserNotificationPriorityEnum?) {
        this.priority = priority?.name
    }

    /**
     * Prints the raw type and priority strings, not the enum lookups.
     */
    override fun toString(): String {
        return "DsApiUserNotification(" +
                "notificationIds=$notificationIds, " +
                "notificationType=$notificationType, " +
                "groupedCreatedDate=$groupedCreatedDate, " +
                "groupedAcknowledgementDate=$groupedAcknowledgementDate, " +
                "groupedReadDate=$groupedReadDate, " +
                "groupedHiddenDate=$groupedHiddenDate, " +
                "readConfirmationRequested=$readConfirmationRequested, " +
                "readConfirmationDate=$readConfirmationDate, " +
                "priority=$priority, " +
                "broadcast=$broadcast, " +
                "likeOnComment=$likeOnComment, " +
                "replyToComment=$replyToComment, " +
                "postApproved=$postApproved, " +
                "activity=$activity, " +
                "mention=$mention, " +
                "workflowNotificationDisplay=$workflowNotificationDisplay, " +
                "awardEarned=$awardEarned, " +
                "isPinned=$isPinned)"
    }

}
