package com.garlevio.dsapi.v1.type

/**
 * A condensed category including its child categories.
 */
data class DsApiCategorySelectOverview(
    @JvmField var id: Long = 0,

    /**
     * The name of the category.
     */
    @JvmField var name: String? = null,

    /**
     * The identifier of the category's parent category.
     */
    @JvmField var parentCategoryId: Long = 0,

    /**
     * Whether community users may select the category.
     */
    @JvmField var isUserSelectable: Boolean = false,

    /**
     * The child categories of the category.
     */
    @JvmField var childCategories: List<DsApiCategorySelectOverview>? = null,
)
