package com.garlevio.dsapi.v1.type

/**
 * A time zone; offset is the text shown after "UTC", for example "+05:30".
 */
data class DsApiTimeZone(
    @JvmField var id: String? = null,
    @JvmField var fullName: String? = null,
    @JvmField var offset: String? = null
)
