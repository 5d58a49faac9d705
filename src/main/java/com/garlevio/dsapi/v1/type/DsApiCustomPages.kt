package com.garlevio.dsapi.v1.type

/**
 * Information about custom pages.
 */
data class DsApiCustomPages(
    /**
     * Role definitions
     */
    @JvmField var roles: Map<String, String>? = null
)
