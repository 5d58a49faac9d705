/*
 * Describes one category by id, name, display order and pinned, forced, subscribed, hidden and
 * selectable flags; categories form a tree through childCategories, and parentCategoryId defaults
 * to 0.
 */
package com.garlevio.dsapi.v1.type

data class DsApiCategory(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var description: String? = null,
    @JvmField var displayOrder: Int = 0,
    @JvmField var isPinned: Boolean = false,
    @JvmField var isForced: Boolean = false,
    @JvmField var isSubscribed: Boolean = false,
    @JvmField var isHidden: Boolean = false,
    @JvmField var isUserSelectable: Boolean = false,
    @JvmField var parentCategoryId: Long = 0,
    @JvmField var childCategories: List<DsApiCategory>? = null
)
