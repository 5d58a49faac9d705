package com.garlevio.dsapi.v1.type

/**
 * Participant in a conversation; status is kept as a raw string so unknown server values survive a
 * round trip.
 */
data class DsApiConversationParticipant(

    // The user identifier.
    @JvmField var userId: Long = 0,
    @JvmField var fullName: String? = null,
    @JvmField var firstName: String? = null,

    // Is the user able to access the app.
    @JvmField var isActive: Boolean = false,

    /**
     * Raw name of a [DsApiEnums.UserStatusEnum] constant.
     */
    @JvmField var status: String? = null,

    /**
     * The user's square 40 profile picture URL.
     */
    @JvmField var userProfilePictureSquare40Url: String? = null
) {
    // Maps the raw status name to its enum constant; null when no constant matches.
    var statusEnum: DsApiEnums.UserStatusEnum?
        @JvmName("getStatus")
        get() = DsApiEnums.UserStatusEnum.values().toList().firstOrNull { it.name == this.status }
        /**
         * The JVM name makes Java callers see getStatus/setStatus returning the enum, while the
         * field keeps the string.
         */
        @JvmName("setStatus")
        set(value) {
            // Setting null clears the raw status rather than leaving the old value.
            this.status = value?.name
        }
}
