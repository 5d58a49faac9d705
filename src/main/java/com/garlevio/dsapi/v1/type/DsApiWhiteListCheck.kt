package com.garlevio.dsapi.v1.type

// Whitelist check.
data class DsApiWhiteListCheck(
    // The whitelisted values
    @JvmField var valid: MutableList<String>? = null,
    // The not whitelisted values
    @JvmField var invalid: MutableList<String>? = null
)
