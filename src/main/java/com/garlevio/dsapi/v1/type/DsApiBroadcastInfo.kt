package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * One broadcast as the member receives it; the priority is kept as the raw string and read
 * through the typed accessors below.
 */
data class DsApiBroadcastInfo(
    @JvmField var id: Long = 0L,
    @JvmField var headline: String? = null,
    @JvmField var customMessage: String? = null,
    @JvmField var senderInfo: DsApiUserOverview? = null,
    @JvmField var sentDate: Date? = null,
    @JvmField var priority: String? = null,
    @JvmField var readConfirmationRequested: Boolean = false,
    @JvmField var readConfirmationDate: Date? = null,
    @JvmField var posts: List<DsApiPost>? = null,
    @JvmField var images: Map<String, DsApiImageInfo>? = null,
    @JvmField var documents: List<DsApiDocumentInfo>? = null,
    @JvmField var surveyIds: List<Long>? = null,
    @JvmField var newsletterIds: List<String>? = null
) {
    // An unknown or missing priority name gives null.
    fun getPriority(): DsApiEnums.UserNotificationPriorityEnum? =
        DsApiEnums.UserNotificationPriorityEnum.values().find { it.name == priority }

    /**
     * Stores the constant's name so getPriority finds it again. Null clears the priority.
     */
    fun setPriority(value: DsApiEnums.UserNotificationPriorityEnum?) {
        priority = value?.name
    }
}
