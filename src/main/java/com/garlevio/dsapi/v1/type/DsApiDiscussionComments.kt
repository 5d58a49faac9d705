package com.garlevio.dsapi.v1.type

/**
 * Comment list
 */
data class DsApiDiscussionComments(

    /**
     * List of comments
     */
    @JvmField
    var comments: List<DsApiDiscussionComment>? = null,

    /**
     * Server-side cursors for paging through result sets
     */
    @JvmField
    var cursors: DsApiCursors? = null,

    /**
     * URL to retrieve the results of the next page
     */
    @JvmField
    var nextUrl: String? = null,

    /**
     * URL to retrieve the results of the previous page
     */
    @JvmField
    var prevUrl: String? = null
)
