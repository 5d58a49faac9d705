/*
 * Groups providers keyed by string alongside the language used for display.
 */
package com.garlevio.dsapi.v1.type

data class DsApiProviders(
    @JvmField var providers: Map<String, DsApiProvider>? = null,
    @JvmField var displayLanguage: String? = null
)
