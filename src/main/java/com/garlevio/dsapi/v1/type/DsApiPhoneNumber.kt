/*
 * Wraps a single nullable phone number string, defaulting to null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPhoneNumber(
    @JvmField var primaryNumber: String? = null
)
