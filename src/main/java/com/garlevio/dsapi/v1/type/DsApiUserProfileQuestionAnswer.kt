package com.garlevio.dsapi.v1.type

/**
 * User profile question answer
 */
data class DsApiUserProfileQuestionAnswer(
    @JvmField var answer: String? = null,
    @JvmField var score: Double = 0.0,
    @JvmField var position: Long = 0,
    @JvmField var answerId: Long = 0,
    @JvmField var freeText: String? = null
)
