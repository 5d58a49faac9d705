/*
 * Holds a post-approval notification's post data as mutable nullable fields. The display mode is
 * kept as a raw string and also read and written through an enum-typed property.
 */
package com.garlevio.dsapi.v1.type

data class DsApiNotificationPostApproved(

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
         * Returns the constant whose name exactly matches displayMode, so a null, unknown or
         * differently cased string gives null instead of throwing.
         */
        var displayModeEnum: DsApiEnums.DisplayModeEnum?
                @JvmName("getDisplayMode")
                get() = DsApiEnums.DisplayModeEnum.values().firstOrNull { it.name == displayMode }
                @JvmName("setDisplayMode")
                set(value) {
                        // Storing the constant's name makes the getter return the same constant;
                        // setting null clears the string.
                        displayMode = value?.name
                }
}
