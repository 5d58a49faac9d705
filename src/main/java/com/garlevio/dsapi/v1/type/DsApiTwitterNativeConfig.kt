package com.garlevio.dsapi.v1.type

// Twitter native app configuration information
data class DsApiTwitterNativeConfig(
    @JvmField var isEnabled: Boolean = false,
    @JvmField var displayName: String? = null
)
