/*
 * Carries one survey question with ordering, optional flag and answer options; the type is stored
 * as text.
 */
package com.garlevio.dsapi.v1.type

data class DsApiQuestionWithOptions(
    @JvmField var id: Long = 0,
    @JvmField var type: String? = null,
    @JvmField var text: String? = null,
    @JvmField var displayOrder: Long = 0,
    @JvmField var isOptional: Boolean = false,
    @JvmField var options: List<DsApiOption>? = null
) {
    /**
     * Unrecognized or null type text returns null rather than failing.
     */
    fun getType(): DsApiEnums.SurveyQuestionTypeEnum? =
        DsApiEnums.SurveyQuestionTypeEnum.values().find { it.name == type }

    fun setType(value: DsApiEnums.SurveyQuestionTypeEnum?) {
        type = if (value != null) value.name else null
    }
}
