/*
 * Mutable record of a sent message with its sender, dates, nested lists and maps of related
 * records, and a priority kept as a raw string. The two methods convert between that string and
 * enum constant names.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiBroadcastDetails(
    @JvmField var divisions: List<DsApiDivision>? = null,
    @JvmField var recipients: DsApiBroadcastRecipients? = null,
    @JvmField var stats: DsApiBroadcastStats? = null,
    @JvmField var id: Long = 0L,
    @JvmField var customMessage: String? = null,
    @JvmField var headline: String? = null,
    @JvmField var subject: String? = null,
    @JvmField var senderInfo: DsApiUserOverview? = null,
    @JvmField var sentDate: Date? = null,
    @JvmField var priority: String? = null,
    @JvmField var readConfirmationRequested: Boolean = false,
    @JvmField var readConfirmationDate: Date? = null,
    @JvmField var posts: List<DsApiPost>? = null,
    @JvmField var images: Map<String, DsApiImageInfo>? = null,
    @JvmField var documents: List<DsApiDocumentInfo>? = null,
    @JvmField var surveyIds: List<Long>? = null,
    @JvmField var newsletterIds: List<String>? = null,
    @JvmField var currentTime: Date? = null,
) {
    // Maps the raw priority string to its enum constant, or null if none matches
    fun getPriority(): DsApiEnums.UserNotificationPriorityEnum? {
        // Scans every constant and matches the stored string exactly and case-sensitively against
        // its name.
        DsApiEnums.UserNotificationPriorityEnum.values().forEach {
            if (it.name == priority) {
                return it
            }
        }
        // Reached for a null or unmatched string, so unlike valueOf this never throws.
        return null
    }

    fun setPriority(value: DsApiEnums.UserNotificationPriorityEnum?) {
        // A null argument stores null, and reading back a constant that was set returns that same
        // constant.
        priority = value?.name
    }
}
