/*
 * Mutable holder for one nullable string, exposed as a public Java field.
 */
package com.garlevio.dsapi.v1.type

data class DsApiBreakPoints(
    @JvmField var insideHeadTag: String? = null
)
