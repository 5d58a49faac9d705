package com.garlevio.dsapi.v1.type

/**
 * App information for the Android and iOS apps.
 */
data class DsApiMobileApps(
    /** Android App Store Information */
    @JvmField
    var android: DsApiMobileAppInfo? = null,

    /** iOS App Store Information */
    @JvmField
    var ios: DsApiMobileAppInfo? = null
)
