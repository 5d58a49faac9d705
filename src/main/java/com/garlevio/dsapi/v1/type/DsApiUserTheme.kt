package com.garlevio.dsapi.v1.type

// User's organization theme information.
data class DsApiUserTheme(
    // The theme primary color.
    @JvmField var primaryColor: String? = null,
    // The mobile theme primary color.
    @JvmField var primaryColorMobile: String? = null,
    // The theme logo. file reference.
    @JvmField var squareLogoUrl: String? = null,
    // The theme cover image. file reference.
    @JvmField var coverImage: DsApiCoverImage? = null
)
