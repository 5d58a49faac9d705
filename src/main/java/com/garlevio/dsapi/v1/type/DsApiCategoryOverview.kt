package com.garlevio.dsapi.v1.type

/**
 * A condensed category.
 */
data class DsApiCategoryOverview(
    @JvmField var id: Long = 0,

    /**
     * The name of the category.
     */
    @JvmField var name: String? = null,

    /**
     * The identifier of the category's parent category.
     */
    @JvmField var parentCategoryId: Long = 0,
)
