/*
 * Stores a member's desktop application settings as plain strings and converts three of them to
 * and from typed enum values. Each setter writes the constant's name, or null for a null argument,
 * so a set followed by the matching get returns the same constant. Name and logo stay raw strings.
 */
package com.garlevio.dsapi.v1.type

// Status, download and updates are stored as enum constant names; names that match no constant read back as null.
data class DsApiDesktopAppConfig(
    @JvmField var desktopApplicationStatus: String? = null,
    @JvmField var desktopApplicationDownload: String? = null,
    @JvmField var desktopApplicationUpdates: String? = null,
    @JvmField var desktopApplicationName: String? = null,
    @JvmField var desktopApplicationLogo: String? = null
) {
    fun getDesktopApplicationDownload(): DsApiEnums.MemberDesktopAppDownload? {
        var result: DsApiEnums.MemberDesktopAppDownload? = null
        // Linear scan over every constant with an exact, case-sensitive name comparison, so a
        // stored value that differs only in letter case matches nothing.
        for (state in DsApiEnums.MemberDesktopAppDownload.values()) {
            // A null field never equals a constant name, so an unset field returns null.
            if (state.name == desktopApplicationDownload) {
                result = state
                // Enum names are unique, so stopping at the first match loses nothing.
                break
            }
        }
        return result
    }

    /**
     * Same lookup as the download getter, over the status constants.
     */
    fun getDesktopApplicationStatus(): DsApiEnums.MemberDesktopAppEnum? {
        var result: DsApiEnums.MemberDesktopAppEnum? = null
        for (state in DsApiEnums.MemberDesktopAppEnum.values()) {
            if (state.name == desktopApplicationStatus) {
                result = state
                break
            }
        }
        return result
    }

    /**
     * Same lookup again, over the updates constants.
     */
    fun getDesktopApplicationUpdates(): DsApiEnums.MemberDesktopAppUpdates? {
        var result: DsApiEnums.MemberDesktopAppUpdates? = null
        for (state in DsApiEnums.MemberDesktopAppUpdates.values()) {
            if (state.name == desktopApplicationUpdates) {
                result = state
                break
            }
        }
        return result
    }

    fun setDesktopApplicationDownload(desktopApplicationDownload: DsApiEnums.MemberDesktopAppDownload?) {
        // Passing null clears the stored string, and the getter then returns null.
        this.desktopApplicationDownload = desktopApplicationDownload?.name
    }

    fun setDesktopApplicationStatus(desktopApplicationStatus: DsApiEnums.MemberDesktopAppEnum?) {
        this.desktopApplicationStatus = desktopApplicationStatus?.name
    }

    fun setDesktopApplicationUpdates(desktopApplicationUpdates: DsApiEnums.MemberDesktopAppUpdates?) {
        this.desktopApplicationUpdates = desktopApplicationUpdates?.name
    }
}
