package com.garlevio.dsapi.v1.type

/**
 * Summary of one conversation; conversationType stays a raw string so unrecognised types are kept,
 * not dropped.
 */
data class DsApiConversationSummary(

    // The conversation identifier.
    @JvmField var conversationId: String? = null,

    /**
     * Raw name of a [DsApiEnums.ConversationTypeEnum] constant.
     */
    @JvmField var conversationType: String? = null,

    // The count of messages in the conversation available to the user.
    @JvmField var messageCount: Int = 0,

    // The count of unread messages in the conversation available to the user.
    @JvmField var unreadMessageCount: Int = 0,

    // Are there any unread messages?
    @JvmField var isNew: Boolean = false,

    // Did the user send the last message?
    @JvmField var isReply: Boolean = false,

    @JvmField var lastMessage: DsApiConversationMessagePreview? = null,

    @JvmField var participants: List<DsApiConversationParticipant>? = null
) {
    // Maps the raw conversation type name to its enum constant; null when no constant matches.
    var conversationTypeEnum: DsApiEnums.ConversationTypeEnum?
        @JvmName("getConversationType")
        get() = DsApiEnums.ConversationTypeEnum.values().toList().firstOrNull { it.name == this.conversationType }
        @JvmName("setConversationType")
        set(value) {
            // Assigning null empties the raw type, and the getter then returns null too.
            this.conversationType = value?.name
        }
}
