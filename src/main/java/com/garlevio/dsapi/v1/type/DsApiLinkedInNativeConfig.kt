/*
 * Holds LinkedIn native sharing settings: enabled flag, display name and share URL base.
 */
package com.garlevio.dsapi.v1.type

data class DsApiLinkedInNativeConfig(
    @JvmField var isEnabled: Boolean = false,
    @JvmField var displayName: String? = null,
    @JvmField var shareUrlBase: String? = null
)
