package com.garlevio.dsapi.v1.type

/**
 * One rendition of an image; size names the rendition (for example "Original").
 */
data class DsApiImageInfo(
    @JvmField var size: String? = null,
    @JvmField var url: String? = null,
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0,
    @JvmField var mimeType: String? = null
)
