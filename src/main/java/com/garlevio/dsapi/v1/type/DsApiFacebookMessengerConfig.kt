package com.garlevio.dsapi.v1.type

// Facebook Messenger sharing configuration
data class DsApiFacebookMessengerConfig(
    @JvmField var isEnabled: Boolean = false,
    @JvmField var appId: String? = null
)
