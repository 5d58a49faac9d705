package com.garlevio.dsapi.v1.type

/**
 * A survey's results; the counts are -1 when a caller marks them as not loaded.
 */
data class DsApiSurveyResults(
    @JvmField var participants: Int = 0,
    @JvmField var totalCompleted: Int = 0,
    @JvmField var questions: List<DsApiSurveyQuestionResult>? = null
)
