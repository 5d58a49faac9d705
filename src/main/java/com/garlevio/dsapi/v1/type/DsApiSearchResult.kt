package com.garlevio.dsapi.v1.type

data class DsApiSearchResult(
    /**
     * Name of a SearchRequestResponseType value
     */
    @JvmField var type: String? = null,
    @JvmField var post: DsApiPost? = null,
    /**
     * Metadata about where the search matched
     */
    @JvmField var matches: MutableMap<String, DsApiMatchRegion>? = null,
    @JvmField var user: DsApiUser? = null
) {
    /**
     * Resolves the stored type name to its enum value, or null if none matches
     */
    fun getType(): DsApiEnums.SearchRequestResponseType? {
        // Linear scan by exact, case-sensitive name; an unknown or null stored name falls through
        // to null.
        for (type in DsApiEnums.SearchRequestResponseType.values()) {
            if (type.name == this.type) {
                return type
            }
        }
        return null
    }

    /**
     * Stores the enum name so it round-trips through getType; passing null clears the stored name.
     */
    fun setType(type: DsApiEnums.SearchRequestResponseType?) {
        this.type = type?.name
    }
}
