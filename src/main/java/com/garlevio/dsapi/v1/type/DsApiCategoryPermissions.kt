package com.garlevio.dsapi.v1.type

/**
 * The category permissions of an object.
 */
data class DsApiCategoryPermissions(
    /**
     * The categories specified as applicable to the object for which the permissions are defined.
     */
    @JvmField var categories: List<DsApiCategorySelectOverview>? = null,

    /**
     * The name of a [DsApiEnums.AllowOrRequireEnum] constant. Read and write it as the enum
     * through [getSelectionMode] and [setSelectionMode].
     */
    @JvmField var selectionMode: String? = null,
) {
    // Resolves the stored name to its enum constant, or null if none matches.
    fun getSelectionMode(): DsApiEnums.AllowOrRequireEnum? =
        DsApiEnums.AllowOrRequireEnum.values().firstOrNull {
            // Matching is exact and case-sensitive, so a stored name that differs only in case, or
            // an unknown name, reads back as null.
            it.name == selectionMode
        }

    /**
     * Passing null clears the stored name.
     */
    fun setSelectionMode(selectionMode: DsApiEnums.AllowOrRequireEnum?) {
        this.selectionMode = selectionMode?.name
    }
}
