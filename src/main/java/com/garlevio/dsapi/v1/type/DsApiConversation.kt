/*
 * Carries a conversation's messages, participants, counts and timestamps; its type is stored as a
 * raw string that the enum property maps to and from by constant name.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiConversation(
        @JvmField var conversationId: String? = null,
        @JvmField var conversationType: String? = null,
        @JvmField var lastMessageDate: Date? = null,
        @JvmField var lastPostingUserId: Long = 0L,
        @JvmField var messages: List<DsApiConversationMessage>? = null,
        @JvmField var participants: List<DsApiConversationParticipant>? = null,
        @JvmField var total: Int = 0,
        @JvmField var next: Int = 0,
        @JvmField var unreadMessageCount: Int = 0,
        @JvmField var currentTime: Date? = null) {

    // Typed view of the raw conversationType string
    var conversationTypeEnum: DsApiEnums.ConversationTypeEnum?
        @JvmName("getConversationType")
        get() {
            // Scans the constants for an exact, case-sensitive name match with the raw string.
            DsApiEnums.ConversationTypeEnum.values().forEach {
                if (it.name == conversationType) {
                    return it
                }
            }
            // Yields null when the raw string is null or matches no constant.
            return null
        }
        @JvmName("setConversationType")
        set(value) {
            // Setting null also clears the raw string.
            this.conversationType = value?.name
        }
}
