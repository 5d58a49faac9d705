/*
 * Holds one tag's name, URL-safe name and value, all nullable strings.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostTag(
    @JvmField var name: String? = null,
    @JvmField var urlSafeName: String? = null,
    @JvmField var value: String? = null
)
