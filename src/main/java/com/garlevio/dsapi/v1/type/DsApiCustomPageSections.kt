package com.garlevio.dsapi.v1.type

/**
 * Information about the sections of a custom page.
 */
data class DsApiCustomPageSections(
    /**
     * Custom page ID
     */
    @JvmField var id: String? = null,
    /**
     * Name of the page
     */
    @JvmField var name: String? = null,
    /**
     * Custom page slug
     */
    @JvmField var slug: String? = null,
    /**
     * Sections on the page
     */
    @JvmField var sections: List<DsApiCustomPageSection>? = null,
    /**
     * Links
     */
    @JvmField var links: List<DsApiCustomLink>? = null,
    /**
     * Script execution token
     */
    @JvmField var scriptExecutionToken: String? = null
)
