/*
 * Pairs a token string with a url string, both nullable and mutable.
 */
package com.garlevio.dsapi.v1.type

data class DsApiRelayAuth(
    @JvmField var token: String? = null,
    @JvmField var url: String? = null
)
