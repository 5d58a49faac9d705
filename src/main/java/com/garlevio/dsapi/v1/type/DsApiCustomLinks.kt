package com.garlevio.dsapi.v1.type

/**
 * List of custom links by type.
 */
data class DsApiCustomLinks(
    /**
     * Header links
     */
    @JvmField var header: List<DsApiCustomLink>? = null,
    /**
     * Footer links
     */
    @JvmField var footer: List<DsApiCustomLink>? = null,
    /**
     * Social account links
     */
    @JvmField var socialAccount: List<DsApiCustomLink>? = null,
    /**
     * Menu links
     */
    @JvmField var menu: List<DsApiCustomLink>? = null,
    /**
     * Quick links
     */
    @JvmField var quickLinks: List<DsApiCustomLink>? = null,
    /**
     * Quick links (web)
     */
    @JvmField var quickLinksWeb: List<DsApiCustomLink>? = null
)
