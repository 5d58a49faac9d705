package com.garlevio.dsapi.v1.type

/**
 * Cover image with its size in pixels; zero means not given.
 */
data class DsApiCoverImage(

    @JvmField var coverImageUrl: String? = null,

    /**
     * Cover image height in pixels.
     */
    @JvmField var coverImageHeight: Int = 0,

    /**
     * Cover image width in pixels.
     */
    @JvmField var coverImageWidth: Int = 0
)
