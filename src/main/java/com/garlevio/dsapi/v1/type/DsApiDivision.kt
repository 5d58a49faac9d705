package com.garlevio.dsapi.v1.type

/**
 * Basic information about a division
 */
data class DsApiDivision(

    /**
     * Unique id
     */
    @JvmField
    var divisionId: Long = 0,

    /**
     * Name of Division (e.g. Nevada Store)
     */
    @JvmField
    var name: String? = null,

    /**
     * Parent divison's unique id. If it is set to 0, that means it belongs to the root level.
     */
    @JvmField
    var parentDivisionId: Long = 0,

    /**
     * Flag to indicate if the division is hidden to the member.
     */
    @JvmField
    var memberHidden: Boolean = false
)
