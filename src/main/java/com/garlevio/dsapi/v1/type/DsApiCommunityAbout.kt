package com.garlevio.dsapi.v1.type

/**
 * Information about a community for its "about" page.
 */
data class DsApiCommunityAbout(
    /**
     * The text of the community's about page, if set.
     */
    @JvmField var aboutPageText: String? = null,
)
