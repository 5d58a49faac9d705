/*
 * Holds one custom data entry: an index, a date and text.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiUserCustomData
(
    @JvmField var customDataIndex: Int = 0,
    @JvmField var date: Date? = null,
    @JvmField var data: String? = null
)
