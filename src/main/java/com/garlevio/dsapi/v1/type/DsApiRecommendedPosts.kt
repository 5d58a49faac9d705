/*
 * Holds a list of recommended posts together with a string next field.
 */
package com.garlevio.dsapi.v1.type

data class DsApiRecommendedPosts(
    @JvmField var posts: List<DsApiPost>? = null,
    @JvmField var next: String? = null
)
