package com.garlevio.dsapi.v1.type

/**
 * One type-ahead match: a user, group, tag or email address, told apart by type (enum name).
 */
data class DsApiTypeAheadResult(
    @JvmField var id: String? = null,
    @JvmField var type: String? = null,
    @JvmField var name: String? = null,
    @JvmField var email: String? = null,
    @JvmField var images: Map<String, DsApiImageInfo>? = null,
    @JvmField var isWhitelisted: Boolean = false
) {
    // An unknown or missing type name gives null.
    fun getType(): DsApiEnums.SearchRequestResponseType? =
        DsApiEnums.SearchRequestResponseType.values().find { it.name == type }

    /**
     * Stores the enum name. A null value clears type, and getType then returns null.
     */
    fun setType(value: DsApiEnums.SearchRequestResponseType?) {
        type = value?.name
    }
}
