/*
 * Holds a provider's display, sharing and reaction settings as mutable fields, with numeric limits
 * defaulting to 0 and flags to false.
 */
package com.garlevio.dsapi.v1.type

/**
 * Data-class equality and copy cover all twenty fields, so lists and maps compare by content;
 * because the fields are mutable, changing one after the instance is used as a map key changes its
 * hashCode.
 */
data class DsApiProvider(
    @JvmField var canonicalName: String? = null,
    @JvmField var displayName: String? = null,
    @JvmField var itemName: String? = null,
    @JvmField var audience: String? = null,
    @JvmField var engagement: String? = null,
    @JvmField var corporateName: String? = null,
    @JvmField var shareMaxCharacterLimit: Int = 0,
    @JvmField var shareMaxCharacterProviderLimit: Int = 0,
    @JvmField var shareImageUrlLength: Int = 0,
    @JvmField var shareDisclosureText: String? = null,
    @JvmField var backgroundColor: String? = null,
    @JvmField var textColor: String? = null,
    @JvmField var canShare: Boolean = false,
    @JvmField var isBlog: Boolean = false,
    @JvmField var reactions: List<DsApiProviderReaction>? = null,
    @JvmField var customProviderIcons: Map<String, DsApiImageInfo>? = null,
    @JvmField var useCustomProviderIcon: Boolean = false,
    @JvmField var dispositions: List<String>? = null,
    @JvmField var displayOrder: Int = 0,
    @JvmField var canDirectShare: Boolean = false
)
