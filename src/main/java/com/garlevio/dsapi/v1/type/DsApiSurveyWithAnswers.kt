/*
 * Holds one survey with its questions and a user's answers in mutable fields, keeping status and
 * type as raw strings. The statusEnum and typeEnum properties read those strings as enum constants
 * by exact name match and write the constant's name back, so each enum view and its string share
 * one backing field.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiSurveyWithAnswers(
    @JvmField var id: Long = 0,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null,
    @JvmField var status: String? = null,
    @JvmField var images: Map<String, DsApiImageInfo>? = null,
    @JvmField var questionCount: Int = 0,
    @JvmField var settings: DsApiSurveySettings? = null,
    @JvmField var userStartDate: Date? = null,
    @JvmField var userCompleteDate: Date? = null,
    @JvmField var type: String? = null,
    @JvmField var showResultsAfterCompletion: Boolean = false,
    @JvmField var totalCompleted: Int = 0,
    @JvmField var questions: List<DsApiQuestionWithOptions>? = null,
    @JvmField var answers: List<DsApiAnswer>? = null
) {
    // Typed view of the raw status string
    var statusEnum: DsApiEnums.SurveyStatusEnum?
        @JvmName("getStatus")
        get() = DsApiEnums.SurveyStatusEnum.values().firstOrNull { it.name == status }
        /**
         * The getStatus/setStatus JVM names let Java callers use the enum view, since the raw
         * string is a public field with no accessors; assigning null clears the string.
         */
        @JvmName("setStatus")
        set(value) {
            status = value?.name
        }

    // Typed view of the raw type string
    var typeEnum: DsApiEnums.SurveyType?
        @JvmName("getType")
        get() = DsApiEnums.SurveyType.values().firstOrNull { it.name == type }
        @JvmName("setType")
        set(value) {
            type = value?.name
        }
}
