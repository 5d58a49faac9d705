/*
 * Holds a community's colors, logo addresses and cover image settings.
 */
package com.garlevio.dsapi.v1.type

/**
 * coverImageEnabled defaults to false, and nothing here ties it to whether coverImage is set.
 */
data class DsApiCommunityTheme(
    @JvmField var primaryColor: String? = null,
    @JvmField var backgroundColor: String? = null,
    @JvmField var mobileAccentColor: String? = null,
    @JvmField var mobileTintColor: String? = null,
    @JvmField var logoUrl: String? = null,
    @JvmField var squareLogoUrl: String? = null,
    @JvmField var coverImageEnabled: Boolean = false,
    @JvmField var coverImage: DsApiCoverImage? = null)
