package com.garlevio.dsapi.v1.type

/**
 * How many participants chose one option.
 */
data class DsApiSurveyAnswerResults(
    @JvmField var optionId: Long = 0,
    @JvmField var count: Int = 0
)
