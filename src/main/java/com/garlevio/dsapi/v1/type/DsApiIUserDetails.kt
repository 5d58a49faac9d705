package com.garlevio.dsapi.v1.type

/**
 * One entry of a user's details; which fields are filled depends on the type (enum name).
 */
data class DsApiIUserDetails(
    @JvmField var type: String? = null,
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var value: String? = null,
    @JvmField var values: List<String>? = null,
    @JvmField var email: String? = null,
    @JvmField var userId: Long = 0,
    @JvmField var displayName: String? = null,
    @JvmField var divisions: List<String>? = null,
    @JvmField var phoneNumbers: List<String>? = null,
    @JvmField var answers: List<String>? = null,
    @JvmField var tags: List<String>? = null,
    @JvmField var timeZone: String? = null,
    @JvmField var reports: List<DsApiUserDetailsOrgReport>? = null
) {
    // An unknown or missing type name gives null.
    fun getType(): DsApiEnums.UserDetailsTypeEnum? =
        DsApiEnums.UserDetailsTypeEnum.values().find { it.name == type }

    /**
     * Stores the constant's name so getType finds it again. Null clears the type, and getType then
     * returns null.
     */
    fun setType(value: DsApiEnums.UserDetailsTypeEnum?) {
        type = value?.name
    }
}
