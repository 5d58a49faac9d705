package com.garlevio.dsapi.v1.type

/**
 * User profile questions
 */
data class DsApiUserProfileQuestions(
    @JvmField var profileQuestions: List<DsApiProfileQuestion>? = null
)
