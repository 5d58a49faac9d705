/*
 * Holds a share count, last share date and nullable user list, with total and next integers
 * defaulting to zero.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiPostUsersShared(
    @JvmField var shareCount:Int = 0,
    @JvmField var lastSharedDate: Date? = null,
    @JvmField var users:List<DsApiUserOverview>? = null,
    @JvmField var total:Int = 0,
    @JvmField var next:Int = 0
)
