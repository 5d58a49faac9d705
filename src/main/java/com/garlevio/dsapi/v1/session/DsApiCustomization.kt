package com.garlevio.dsapi.v1.session

import android.os.Bundle

/**
 * What a customized (single-company) build declares in its manifest meta-data: its name, the
 * community it signs in to and the email domain its members use. All null for the standard app.
 */
object DsApiCustomization {
    private const val META_CUSTOMIZATION = "com.garlevio.dsapi.Customization"
    private const val META_COMMUNITY = "com.garlevio.dsapi.CustomCommunity"
    private const val META_BASE_DOMAIN = "com.garlevio.dsapi.BaseDomain"

    var customization: String? = null
        /**
         * Only init changes these values.
         */
        private set

    var baseDomain: String? = null
        private set

    private var customCommunity: String? = null

    fun init(metaData: Bundle) {
        // Bundle.getString gives null for a missing key, so init also resets values that an
        // earlier init set.
        customization = metaData.getString(META_CUSTOMIZATION)
        customCommunity = metaData.getString(META_COMMUNITY)
        baseDomain = metaData.getString(META_BASE_DOMAIN)
    }

    /** The community code that a customized build signs in with, or null. */
    fun getCustomCommunity(): String? = customCommunity
}
