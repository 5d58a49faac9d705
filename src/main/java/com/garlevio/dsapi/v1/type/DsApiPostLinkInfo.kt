/*
 * Holds a post link's addresses, display text and created and modified dates; every field is
 * nullable and mutable.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Equality and hashing cover all ten fields, both dates included.
 */
data class DsApiPostLinkInfo(
    @JvmField var url: String? = null,
    @JvmField var expandedUrl: String? = null,
    @JvmField var title: String? = null,
    @JvmField var domain: String? = null,
    @JvmField var faviconUrl: String? = null,
    @JvmField var name: String? = null,
    @JvmField var caption: String? = null,
    @JvmField var description: String? = null,
    @JvmField var modifiedDate: Date? = null,
    @JvmField var createdDate: Date? = null
)
