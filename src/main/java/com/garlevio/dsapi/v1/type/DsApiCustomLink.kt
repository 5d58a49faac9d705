package com.garlevio.dsapi.v1.type

/**
 * Custom link entry; displayMode keeps the raw name so values outside the enum are not lost.
 */
data class DsApiCustomLink(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var sortOrder: Int = 0,
    @JvmField var url: String? = null,
    @JvmField var customPageId: String? = null,
    @JvmField var image: String? = null,
    @JvmField var displayMode: String? = null
)
{
    // Maps the raw display mode name to its enum constant; null when no constant matches.
    var displayModeEnum: DsApiEnums.CustomLinkDisplayMode?
        @JvmName("getDisplayMode")
        get() = DsApiEnums.CustomLinkDisplayMode.values().toList().firstOrNull { it.name == this.displayMode }
        /**
         * Java sees getDisplayMode/setDisplayMode as the enum view; the raw string stays a public
         * field.
         */
        @JvmName("setDisplayMode")
        set(value) {
            // Null clears the stored mode, and the getter then returns null.
            this.displayMode = value?.name
        }
}
