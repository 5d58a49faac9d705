package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Basic comment information
 */
data class DsApiDiscussionComment(

    /**
     * Comment id
     */
    @JvmField
    var commentId: Long = 0,

    /**
     * String that Facebook (and perhaps others) use to provide a unique identifier for posts, etc
     */
    @JvmField
    var postId: String? = null,

    /**
     * Date the comment was created.
     */
    @JvmField
    var createdDate: Date? = null,

    /**
     * Number of users who like the comment.
     */
    @JvmField
    var numberOfLikes: Long = 0,

    /**
     * Number of comments for this comment.
     */
    @JvmField
    var numberOfReplies: Long = 0,

    /**
     * HTML formatted comment
     */
    @JvmField
    var commentText: String? = null,

    /**
     * HTML formatted comment with links to members (@mentions)
     */
    @JvmField
    var commentTextWithEntities: String? = null,

    /**
     * Id of parent comment
     */
    @JvmField
    var parentCommentId: Long = 0,

    /**
     * Information about comment creator
     */
    @JvmField
    var creatorInfo: DsApiUserOverview? = null,

    /**
     * Flag for if the user viewing this has liked the comment
     */
    @JvmField
    var isLikedByUser: Boolean = false,

    /**
     * Flag to indicate if comment is visible or in some sort of 'blocked' or 'pending' state
     */
    @JvmField
    var visibilityStatus: String? = null,

    /**
     * Date the content was last modified
     */
    @JvmField
    var modifiedDate: Date? = null,

    /**
     * When the server sent the content
     */
    @JvmField
    var currentTime: Date? = null
) {

    /**
     * Get or set the visibility status using an enumeration
     */
    var visibilityStatusEnum: DsApiEnums.CommentVisibilityStatus?
        @JvmName("getVisibilityStatus")
        get() {
            // Matches by exact, case-sensitive enum name; a null, empty or unrecognised status
            // string yields null rather than throwing, so the raw string can hold values this enum
            // lacks.
            return DsApiEnums.CommentVisibilityStatus.values()
                .firstOrNull { it.name == visibilityStatus }
        }
        @JvmName("setVisibilityStatus")
        set(value) {
            // Setting null clears the raw string, so reading back after null gives null.
            visibilityStatus = value?.name
        }

}
