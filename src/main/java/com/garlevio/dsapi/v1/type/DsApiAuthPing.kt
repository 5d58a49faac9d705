/*
 * Mutable holder for one nullable text string, exposed as a Java field.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAuthPing(
    @JvmField var text: String? = null
)
