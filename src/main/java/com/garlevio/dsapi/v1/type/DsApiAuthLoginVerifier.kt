/*
 * Mutable holder for one nullable token string, exposed as a Java field.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAuthLoginVerifier(
    @JvmField var token: String? = null
)
