/*
 * Carries the comment that was replied to and its replies, together with the post's own fields.
 * The display mode is a raw string that is also exposed as an enum through one property.
 */
package com.garlevio.dsapi.v1.type

/*When replying to a comment*/
data class DsApiNotificationReplyToComment(

        @JvmField var originalComment: DsApiDiscussionComment? = null,
        @JvmField var replies: List<DsApiDiscussionComment>? = null,
        @JvmField var postId: String? = null,
        @JvmField var title: String? = null,
        @JvmField var userShareable: Boolean = false,
        @JvmField var isSocialPost: Boolean = false,
        @JvmField var images: Map<String, DsApiImageInfo>? = null,
        @JvmField var description: String? = null,
        @JvmField var author: DsApiPostAuthor? = null,
        @JvmField var provider: String? = null,
        @JvmField var providerId: String? = null,
        @JvmField var displayMode: String? = null

) {
    /**
     * Matches displayMode against the constant names with exact, case-sensitive equality. A null
     * or unrecognised value yields null rather than an exception.
     */
    var displayModeEnum: DsApiEnums.DisplayModeEnum?
        @JvmName("getDisplayMode")
        get() = DsApiEnums.DisplayModeEnum.values().firstOrNull { it.name == displayMode }
        @JvmName("setDisplayMode")
        set(value) {
            // A null value clears displayMode; otherwise the enum name is stored so the getter
            // finds it again.
            displayMode = value?.name
        }
}
