/*
 * Carries one survey notification whose status and type are stored as strings and also exposed as
 * enums. The enum properties have no backing field: getting one looks up the constant whose name
 * equals the stored string, and setting one writes that constant's name back.
 */
package com.garlevio.dsapi.v1.type

import com.garlevio.dsapi.v1.type.DsApiEnums.SurveyStatusEnum
import com.garlevio.dsapi.v1.type.DsApiEnums.SurveyType
import java.util.Date

@Suppress("SpellCheckingInspection", "unused")
data class DsApiNotificationSurvey(
    @JvmField
    var surveyId: Long = 0,
    @JvmField
    var title: String? = null,
    @JvmField
    var images: Map<String, DsApiImageInfo>? = null,
    @JvmField
    var type: String? = null,
    @JvmField
    var settings: DsApiSurveySettings? = null,
    @JvmField
    var questionCount: Int = 0,
    @JvmField
    var userStartDate: Date? = null,
    @JvmField
    var userCompleteDate: Date? = null,
    @JvmField
    var status: String? = null
) {
    /**
     * Java sees this as getStatus/setStatus, next to the public status field. A null or unmatched
     * string, including one that differs only in case, reads as null.
     */
    var statusEnum: SurveyStatusEnum?
        @JvmName("getStatus")
        get() {
            for (statusEnum in SurveyStatusEnum.values()) {
                if (statusEnum.name == this.status) {
                    return statusEnum
                }
            }
            return null
        }
        @JvmName("setStatus")
        set(statusEnum) {
            status = statusEnum?.name
        }

    /**
     * Uses the same name lookup over the type string, and setting null clears that string.
     */
    var typeEnum: SurveyType?
        @JvmName("getType")
        get() {
            for (surveyType in SurveyType.values()) {
                if (surveyType.name == this.type) {
                    return surveyType
                }
            }
            return null
        }
        @JvmName("setType")
        set(surveyType) {
            type = surveyType?.name
        }
}
