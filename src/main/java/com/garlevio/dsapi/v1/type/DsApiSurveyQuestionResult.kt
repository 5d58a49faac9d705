package com.garlevio.dsapi.v1.type

/**
 * The answer counts of one question.
 */
data class DsApiSurveyQuestionResult(
    @JvmField var questionId: Long = 0,
    @JvmField var answers: List<DsApiSurveyAnswerResults>? = null
)
