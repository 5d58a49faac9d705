package com.garlevio.dsapi.v1.type

import com.google.gson.JsonObject

/**
 * Information about a custom page section.
 */
data class DsApiCustomPageSection(
    /**
     * Section type (enum name)
     */
    @JvmField var type: String? = null,
    /**
     * Order that the custom page section should appear on a page
     */
    @JvmField var displayOrder: Long = 0L,
    /**
     * Section text content
     */
    @JvmField var content: String? = null,
    /**
     * Checkbox section ID
     */
    @JvmField var checkboxId: String? = null,
    /**
     * List of media
     */
    @JvmField var media: List<DsApiPostMedia>? = null,
    /**
     * Section images information
     */
    @JvmField var images: Map<String, DsApiImageInfo>? = null,
    /**
     * Card section IDs
     */
    @JvmField var cards: List<String>? = null,
    /**
     * Chart data
     */
    @JvmField var data: List<JsonObject>? = null,
    /**
     * Script ID
     */
    @JvmField var scriptId: String? = null,
    /**
     * Custom page section URL
     */
    @JvmField var url: String? = null,
    /**
     * Category id
     */
    @JvmField var categoryId: Long = 0L,
    /**
     * Category name
     */
    @JvmField var categoryName: String? = null,
    /**
     * Documents related to the section
     */
    @JvmField var documents: List<DsApiDocumentInfo>? = null,
    /**
     * The type of the carousel (enum name)
     */
    @JvmField var carouselType: String? = null,
    /**
     * The type of the trending section (enum name)
     */
    @JvmField var trendingType: String? = null
) {
    /**
     * Carousel type enum, or null if the stored name matches none.
     */
    fun getCarouselType(): DsApiEnums.CarouselTypeEnum? {
        // Matching is exact and case-sensitive against the enum constant name, so a null field, an
        // empty string or a name from a newer server yields null rather than an error.
        for (cte in DsApiEnums.CarouselTypeEnum.values()) {
            if (cte.name == carouselType) {
                return cte
            }
        }
        return null
    }

    /**
     * Trending type enum, or null if the stored name matches none.
     */
    fun getTrendingType(): DsApiEnums.TrendingTypeEnum? {
        // Same exact-name lookup as getCarouselType; an unrecognised trendingType string stays in
        // the field untouched and only this getter reports null.
        for (tte in DsApiEnums.TrendingTypeEnum.values()) {
            if (tte.name == trendingType) {
                return tte
            }
        }
        return null
    }

    /**
     * Type enum, or null if the stored name matches none.
     */
    fun getType(): DsApiEnums.CustomPageSectionTypeEnum? {
        // The raw type string is kept as received, so callers that need to round-trip unknown
        // section types can read the field directly instead of this getter.
        for (cpste in DsApiEnums.CustomPageSectionTypeEnum.values()) {
            if (cpste.name == type) {
                return cpste
            }
        }
        return null
    }

    /**
     * Carousel type
     */
    fun setCarouselType(carouselType: DsApiEnums.CarouselTypeEnum?) {
        // A null enum clears the stored name, so getCarouselType then returns null.
        this.carouselType = carouselType?.name
    }

    /**
     * Trending type
     */
    fun setTrendingType(trendingType: DsApiEnums.TrendingTypeEnum?) {
        this.trendingType = trendingType?.name
    }

    /**
     * Type
     */
    fun setType(type: DsApiEnums.CustomPageSectionTypeEnum?) {
        // Stores only the constant name, so getType on the same instance returns this enum again.
        this.type = type?.name
    }
}
