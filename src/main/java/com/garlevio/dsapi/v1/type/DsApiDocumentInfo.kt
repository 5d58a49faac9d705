package com.garlevio.dsapi.v1.type

/**
 * A document attached to a post, broadcast or custom page section.
 */
data class DsApiDocumentInfo(
    @JvmField var id: String? = null,
    @JvmField var name: String? = null,
    @JvmField var url: String? = null,
    @JvmField var contentType: String? = null,
    @JvmField var size: Long = 0
)
