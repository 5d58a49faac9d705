/*
 * Holds an option id and optional text, exposed to Java as plain fields.
 */
package com.garlevio.dsapi.v1.type

data class DsApiSubmittedAnswer(@JvmField var optionId: Long = 0, @JvmField var freeFormText: String? = null)
