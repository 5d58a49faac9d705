package com.garlevio.dsapi.v1.type

/**
 * A user's answers to one affiliation question.
 */
data class DsApiUserAffiliation(
    @JvmField var questionId: Long = 0,
    @JvmField var answers: List<DsApiAffiliationAnswer>? = null
)
