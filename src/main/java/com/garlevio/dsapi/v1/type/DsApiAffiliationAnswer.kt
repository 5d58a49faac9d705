/*
 * Holds one answer to an affiliation question, with its score, optional free text, decline flag
 * and position.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAffiliationAnswer(
        @JvmField var answerId: Long = 0,
        @JvmField var answer: String? = null,
        @JvmField var score: Double = 0.toDouble(),
        @JvmField var freeText: String? = null,
        @JvmField var declineToAnswer: Boolean = false,
        @JvmField var position: Long = 0
)
