/*
 * Holds the shared post fields of a notification, with the display mode stored as a string and
 * mirrored by an enum property.
 */
package com.garlevio.dsapi.v1.type

data class DsApiNotificationPostBase (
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
     * Java sees this as getDisplayMode/setDisplayMode. A null or unmatched string, such as a
     * different case, reads as null.
     */
    var displayModeEnum: DsApiEnums.DisplayModeEnum?
        @JvmName("getDisplayMode")
        get() = DsApiEnums.DisplayModeEnum.values().firstOrNull { it.name == displayMode }
        @JvmName("setDisplayMode")
        set(value) {
            // Writes the constant's exact name so that reading it back returns the same constant.
            displayMode = value?.name
        }
}
