package com.garlevio.dsapi.v1.type

/**
 * Paging cursors by message identifier; zero means no cursor was supplied.
 */
data class DsApiCursors(
    /**
     * message identifier of the last message in the list (for paging forward).
     */
    @JvmField var afterId: Long = 0,

    /**
     * message identifier of the first message in the list (for paging backwards).
     */
    @JvmField var beforeId: Long = 0
)
