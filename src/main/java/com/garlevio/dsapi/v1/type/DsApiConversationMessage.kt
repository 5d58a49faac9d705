/*
 * Holds one message in a conversation: sender id, name and avatar URL, text with and without
 * entities, an optional attached post or post id, and creation and current times.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiConversationMessage(
        @JvmField var conversationMessageId: String? = null,
        @JvmField var conversationId: String? = null,
        @JvmField var userId: Long = 0L,
        @JvmField var userDisplayName: String? = null,
        @JvmField var userProfilePictureSquare40Url: String? = null,
        @JvmField var messageText: String? = null,
        @JvmField var messageTextWithEntities: String? = null,
        @JvmField var post: DsApiPost? = null,
        @JvmField var postId: String? = null,
        @JvmField var createdDate: Date? = null,
        @JvmField var currentTime: Date? = null
)
