package com.garlevio.dsapi.v1.type

// Xing Communities native app configuration information
data class DsApiXingNativeConfig(
    // Entitlement status
    @JvmField var isEnabled: Boolean = false,
    // The App ID for this native Xing app integration
    @JvmField var appId: String? = null,
    // The display name of this native Xing app integration
    @JvmField var displayName: String? = null
)
