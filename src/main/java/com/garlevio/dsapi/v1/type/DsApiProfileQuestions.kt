/*
 * Wraps a list of profile questions, which may be null, in one object.
 */
package com.garlevio.dsapi.v1.type

data class DsApiProfileQuestions(
    @JvmField var profileQuestions: List<DsApiProfileQuestion>? = null
)
