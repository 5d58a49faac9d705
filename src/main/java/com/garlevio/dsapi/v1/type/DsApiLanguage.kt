package com.garlevio.dsapi.v1.type

/**
 * A language the community offers.
 */
data class DsApiLanguage(
    @JvmField var isoCode: String? = null,
    @JvmField var name: String? = null
)
