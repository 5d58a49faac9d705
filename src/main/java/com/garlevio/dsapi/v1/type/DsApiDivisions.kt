package com.garlevio.dsapi.v1.type

/**
 * Divisions summary.
 */
data class DsApiDivisions(

    /**
     * List of divisions
     */
    @JvmField
    var divisions: List<DsApiDivision>? = null,

    /**
     * A string to use instead of "Divisions"
     */
    @JvmField
    var prompt: String? = null,

    /**
     * Whether or not to show the Division Settings page (allows changing of user's divisions).
     */
    @JvmField
    var showUserDivisionSelection: Boolean = false,

    /**
     * Whether or not to prompt the user to select a division during registration.
     */
    @JvmField
    var showUserDivisionSelectionDuringOnboarding: Boolean = false,

    /**
     * Are they required or optional?
     */
    @JvmField
    var requireUserDivisionSelection: Boolean = false,

    /**
     * If true, more than one division can be assigned to a user.
     */
    @JvmField
    var allowMultipleDivisions: Boolean = false
)
