package com.garlevio.dsapi.v1.type

/**
 * The number of subcategories (child categories) of a category.
 */
data class DsApiCategorySubCount(
    /**
     * The number of subcategories of the category.
     */
    @JvmField var total: Long = 0,

    /**
     * Whether a warning about the category's large number of subcategories should be shown.
     */
    @JvmField var showLargeCategoryWarning: Boolean = false,
)
