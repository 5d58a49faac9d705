/*
 * Holds the title and text of the terms of use; both are nullable.
 */
package com.garlevio.dsapi.v1.type

data class DsApiTermsOfUse(
    @JvmField var title: String? = null,
    @JvmField var text: String? = null
)
