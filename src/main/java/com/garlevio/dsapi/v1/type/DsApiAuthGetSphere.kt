/*
 * Mutable record of an id, optional texts and two false-by-default flags, exposed directly as Java
 * fields.
 */
package com.garlevio.dsapi.v1.type

data class DsApiAuthGetSphere(
    @JvmField var id: Long = 0L,
    @JvmField var hostName: String? = null, // can be null
    @JvmField var name: String? = null,
    @JvmField var description: String? = null,
    @JvmField var unlisted: Boolean = false,
    @JvmField var ssoEnabled: Boolean = false
)
