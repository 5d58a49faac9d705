package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Raw type is kept as sent, so unrecognised values survive even though typeEnum reads them as
 * null.
 */
data class DsApiUserBookmark(
    @JvmField var bookmarkId: Long = 0,
    @JvmField var bookmarkDate: Date? = null,
    @JvmField var type: String? = null,
    @JvmField var post: DsApiUserPostBookmark? = null
) {
    // Enum view over the raw type string, matched by constant name
    var typeEnum: DsApiEnums.BookmarkTypeEnum?
        @JvmName("getType")
        get() = DsApiEnums.BookmarkTypeEnum.values().firstOrNull { it.name == type }
        /**
         * Assigning null also clears type.
         */
        @JvmName("setType")
        set(value) {
            type = value?.name
        }
}
