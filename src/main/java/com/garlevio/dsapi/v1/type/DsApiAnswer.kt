/*
 * One answer to a question, given by option id or free-form text, with a display order.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAnswer(
        @JvmField var questionId: Long = 0,
        @JvmField var optionId: Long = 0,
        @JvmField var text: String? = null,
        @JvmField var isFreeForm: Boolean = false,
        @JvmField var displayOrder: Long = 0
)
