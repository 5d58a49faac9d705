package com.garlevio.dsapi.v1.type

/**
 * One page of conversations; next can be passed back to fetch the following page.
 */
data class DsApiConversations(
    @JvmField var conversations: List<DsApiConversationSummary>? = null,
    @JvmField var total: Int = 0,
    @JvmField var next: Int = 0 // The last conversation position in this page plus one.
)
