package com.garlevio.dsapi.v1.type

/**
 * A map of category IDs to number of subcategories in that category.
 */
data class DsApiCategorySubCounts(
    /**
     * A map of category IDs (the keys of the map) to number of subcategories for the given categories (the
     * values of the map.)
     */
    @JvmField var counts: Map<Long, DsApiCategorySubCount>? = null,
)
