/*
 * Holds mutable password-complexity thresholds; each minimum defaults to zero and errorResx to
 * null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPasswordComplexity(
    @JvmField var minLength: Int = 0,
    @JvmField var minLower: Int = 0,
    @JvmField var minNumber: Int = 0,
    @JvmField var minSpecial: Int = 0,
    @JvmField var minUpper: Int = 0,
    @JvmField var errorResx: String? = null
)
