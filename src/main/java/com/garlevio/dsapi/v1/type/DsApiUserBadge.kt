/*
 * Mutable holder for one user badge's four nullable string fields.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserBadge(
    @JvmField var name: String? = null,
    @JvmField var description: String? = null,
    @JvmField var value: String? = null,
    @JvmField var url: String? = null
)
