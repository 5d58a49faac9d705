package com.garlevio.dsapi.v1.type

/**
 * A comment with additional information about the context in which the comment exists.
 */
data class DsApiDiscussionIndividualComment(

    /**
     * Comment iteself
     */
    @JvmField
    var comment: DsApiDiscussionComment? = null,

    /**
     * Parent comment, if any
     */
    @JvmField
    var parentComment: DsApiDiscussionComment? = null,

    /**
     * Whether the parent comment has sibling comments.
     */
    @JvmField
    var parentHasSiblingComments: Boolean = false,

    /**
     * Whether this comment has sibling comments.
     */
    @JvmField
    var hasSiblingComments: Boolean = false
)
