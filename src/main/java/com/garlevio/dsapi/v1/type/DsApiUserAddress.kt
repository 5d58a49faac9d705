package com.garlevio.dsapi.v1.type

/**
 * A user's postal address.
 */
data class DsApiUserAddress(
    @JvmField var street: String? = null,
    @JvmField var city: String? = null,
    @JvmField var region: String? = null,
    @JvmField var postalCode: String? = null,
    @JvmField var country: String? = null
)
