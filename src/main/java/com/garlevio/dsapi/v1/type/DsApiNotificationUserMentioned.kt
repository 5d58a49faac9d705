/*
 * Pairs a discussion comment with a notification post; both may be null and default to null.
 */
package com.garlevio.dsapi.v1.type

@Suppress("SpellCheckingInspection", "unused")
data class DsApiNotificationUserMentioned(
        @JvmField
        var originalComment: DsApiDiscussionComment? = null,
        @JvmField
        var post: DsApiNotificationPostBase? = null
)
