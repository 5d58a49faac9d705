package com.garlevio.dsapi.v1.type

// Whitelist IDs.
data class DsApiWhitelistIdentifiers(
    // The unique identifier of the whitelisted value
    @JvmField var id: Long = 0L,
    // The whitelisted value
    @JvmField var value: String? = null
)
