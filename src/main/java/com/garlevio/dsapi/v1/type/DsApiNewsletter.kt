package com.garlevio.dsapi.v1.type

/**
 * A Newsletter.
 */
data class DsApiNewsletter(
    /** Newsletter ID */
    @JvmField
    var id: String? = null,

    /** title of the newsletter. */
    @JvmField
    var title: String? = null,

    /** content of the newsletter. */
    @JvmField
    var content: String? = null
)
