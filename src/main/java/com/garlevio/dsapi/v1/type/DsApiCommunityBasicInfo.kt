/*
 * Holds a community's identity, language, time zone and app settings as mutable fields.
 */
package com.garlevio.dsapi.v1.type

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; id starts at 0.
 */
data class DsApiCommunityBasicInfo(
    @JvmField var id: Long = 0,
    @JvmField var host: String? = null,
    @JvmField var name: String? = null,
    @JvmField var translatedName: String? = null,
    @JvmField var registrationCode: String? = null,
    @JvmField var defaultUserLanguage: String? = null,
    @JvmField var defaultInterfaceLanguage: String? = null,
    @JvmField var defaultTimeZone: DsApiTimeZone? = null,
    @JvmField var mobileApps: DsApiMobileApps? = null,
    @JvmField var desktopApp: DsApiDesktopAppConfig? = null)
