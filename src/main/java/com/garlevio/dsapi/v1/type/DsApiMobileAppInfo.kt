package com.garlevio.dsapi.v1.type

/**
 * Link for the app with additional supporting information for handling
 * the currently installed version and any required upgrade.
 */
data class DsApiMobileAppInfo(
    /** App download mode name; see [downloadModeEnum] for the typed value. */
    @JvmField
    var downloadMode: String? = null,

    /** The download link of latest app installer. */
    @JvmField
    var downloadUrl: String? = null,

    /** Package name or AppStore app id of the app. */
    @JvmField
    var appId: String? = null,

    /** The minimum version (i.e. 4.4 or 1.1.11). */
    @JvmField
    var minimumVersion: String? = null,

    /**
     * Message to mobile app for enforced upgrades.
     */
    @JvmField
    var belowMinimumVersionMessage: String? = null,

    /** Version for which an update message applies. */
    @JvmField
    var updateMessageVersion: String? = null,

    /** The iOS scheme for accessing the mobile browser deeplink. */
    @JvmField
    var iosBrowserScheme: String? = null,
    /** The iOS scheme for accessing the secure mobile browser deeplink. */
    @JvmField
    var iosSecureBrowserScheme: String? = null
) {
    /** App download mode; null when [downloadMode] matches no known mode. */
    var downloadModeEnum: DsApiEnums.MobileAppModeEnum?
        @JvmName("getDownloadMode")
        get() = DsApiEnums.MobileAppModeEnum.values().firstOrNull { it.name == this.downloadMode }
        @JvmName("setDownloadMode")
        set(value) {
            // Stores the enum constant's name, so reading back yields the same constant; null
            // clears the mode, and the getter then returns null.
            downloadMode = value?.name
        }
}
