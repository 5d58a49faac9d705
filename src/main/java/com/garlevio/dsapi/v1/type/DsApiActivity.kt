/*
 * Holds one activity as mutable public fields; the activity type is stored as a raw string, and an
 * enum view reads and writes that same string.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiActivity(
        @JvmField var activityId: Long = 0,
        @JvmField var activityType: String? = null,
        @JvmField var title: String? = null,
        @JvmField var description: String? = null,
        @JvmField var points: Int = 0,
        @JvmField var startDate: Date? = null,
        @JvmField var endDate: Date? = null,
        @JvmField var createdDate: Date? = null,
        @JvmField var images: Map<String, DsApiImageInfo>? = null,
        @JvmField var articleId: String? = null,
        @JvmField var pageTemplateName: String? = null,
        @JvmField var questions: List<DsApiSurveyQuestion>? = null,
        @JvmField var keywords: List<String>? = null,
        @JvmField var completed: Boolean = false
) {
    /**
     * Finds the enum constant whose name exactly matches the stored string, case included; a null
     * or unrecognized string yields null rather than throwing.
     */
    var activityTypeEnum: DsApiEnums.ActivityActionEnum?
        @JvmName("getActivityType")
        get() = DsApiEnums.ActivityActionEnum.values().firstOrNull() { it.name == activityType }
        @JvmName("setActivityType")
        set(value) {
            // Assigning null clears the stored string.
            activityType = value?.name
        }
}
