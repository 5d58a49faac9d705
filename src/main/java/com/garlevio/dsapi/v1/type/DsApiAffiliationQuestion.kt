/*
 * Describes one affiliation question; its type is stored as a raw string and is read or set
 * through an enum view over that string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAffiliationQuestion(
        @JvmField var questionId: Long = 0,
        @JvmField var name: String? = null,
        @JvmField var scorePosition: Int = 0,
        @JvmField var description: String? = null,
        @JvmField var questionType: String? = null,
        @JvmField var required: Boolean = false,
        @JvmField var isPubliclyVisible: Boolean = false
) {
    /**
     * Matches enum constant names exactly, so a null or unknown type string gives null.
     */
    var questionTypeEnum: DsApiEnums.ProfileQuestionTypeEnum?
        @JvmName("getQuestionType")
        get() = DsApiEnums.ProfileQuestionTypeEnum.values().firstOrNull() { it.name == questionType }
        @JvmName("setQuestionType")
        set(value) {
            questionType = value?.name
        }
}
