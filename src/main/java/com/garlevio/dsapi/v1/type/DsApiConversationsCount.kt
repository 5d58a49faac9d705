package com.garlevio.dsapi.v1.type

/**
 * Count result for one kind of conversation; zero when none exist.
 */
data class DsApiConversationsCount(
    /**
     * The count of the specified type of conversation.
     */
    @JvmField var total: Int = 0
)
