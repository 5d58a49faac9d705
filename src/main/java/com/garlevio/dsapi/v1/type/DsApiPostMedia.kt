/*
 * Describes one media item of a post: size, type, source, playback details, an optional cookie map
 * and subtitle tracks.
 */
package com.garlevio.dsapi.v1.type

/**
 * Width, height, duration and hasVideoUrl default to zero or false, so an unset value reads the
 * same as a real zero.
 */
data class DsApiPostMedia(
    @JvmField var name: String? = null,
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0,
    @JvmField var mimeType: String? = null,
    @JvmField var html: String? = null,
    @JvmField var url: String? = null,
    @JvmField var origin: String? = null,
    @JvmField var provider: String? = null,
    @JvmField var role: String? = null,
    @JvmField var duration: Long = 0,
    @JvmField var description: String? = null,
    @JvmField var hasVideoUrl: Boolean = false,
    @JvmField var cookies: MutableMap<String, String>? = null,
    @JvmField var subtitles: List<DsApiPostMediaSubtitle>? = null
)
