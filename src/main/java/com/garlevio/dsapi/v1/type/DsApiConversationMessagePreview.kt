/*
 * Holds a short preview of one conversation message: id, creation time, preview text, optional
 * post id and sender details, with userId defaulting to 0.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiConversationMessagePreview(
        @JvmField var conversationMessageId: String? = null,
        @JvmField var createdDate: Date? = null,
        @JvmField var messageTextPreview: String? = null,
        @JvmField var postId: String? = null,
        @JvmField var userId: Long = 0L,
        @JvmField var userDisplayName: String? = null,
        @JvmField var userProfilePictureSquare40Url: String? = null,
        @JvmField var currentTime: Date? = null
)
