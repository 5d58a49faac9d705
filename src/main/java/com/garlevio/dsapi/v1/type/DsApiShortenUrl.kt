package com.garlevio.dsapi.v1.type

/**
 * Shortened links; shortUrls keys are ids, each mapped to its short URL string.
 */
data class DsApiShortenUrl(
    /**
     * shortened URL
     */
    @JvmField var shortUrl: String? = null,
    @JvmField var emailUrl: String? = null,
    /**
     * map of short URLs by id
     */
    @JvmField var shortUrls: MutableMap<Long, String>? = null
)
