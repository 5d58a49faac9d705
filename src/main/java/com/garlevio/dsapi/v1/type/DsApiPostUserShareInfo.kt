/*
 * Mutable record of points earned, share count and latest share date, defaulting to zero and null.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiPostUserShareInfo(
    @JvmField var pointsEarned:Int = 0,
    @JvmField var shareCount:Int = 0,
    @JvmField var mostRecentShareDate:Date? = null
)
