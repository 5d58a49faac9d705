package com.garlevio.dsapi.v1.type

/**
 * User profile question answer update
 */
data class DsApiUserQuestionAnswerUpdate(
    @JvmField var answerId: Long = 0,
    @JvmField var freeText: String? = null
)
