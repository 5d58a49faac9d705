/*
 * Wraps a nullable list of answers as one object.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAnswers(
        @JvmField var answers: List<DsApiAnswer>? = null
)
