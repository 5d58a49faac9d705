package com.garlevio.dsapi.v1.type

/**
 * A question of a survey activity.
 */
data class DsApiSurveyQuestion(
    @JvmField var id: Long = 0,
    @JvmField var text: String? = null
)
