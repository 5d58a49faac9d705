/*
 * Pairs one question with its list of answers, and either may be null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiProfileQuestion(
    @JvmField var question: DsApiAffiliationQuestion? = null,
    @JvmField var answers: List<DsApiUserProfileQuestionAnswer>? = null
)
