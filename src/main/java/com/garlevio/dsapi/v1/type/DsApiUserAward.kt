/*
 * Holds one user award with its grant state, dates, display fields and requirement list, keeping
 * award type and icon as raw strings that enum properties read and write by constant name.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiUserAward(
    @JvmField var id: Long = 0,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null,
    @JvmField var awardType: String? = null,
    @JvmField var grantedCount: Int = 0,
    @JvmField var granted: Boolean = false,
    @JvmField var grantedDate: Date? = null,
    @JvmField var imageUrl: String? = null,
    @JvmField var color: String? = null,
    @JvmField var icon: String? = null,
    @JvmField var resetDate: Date? = null,
    @JvmField var timeFrame: Int = 0,
    @JvmField var requirements: List<DsApiUserAwardRequirements>? = null
) {
    // Enum views over the raw string fields, matched by constant name
    var awardTypeEnum: DsApiEnums.AwardDisplayTypeEnum?
        @JvmName("getAwardType")
        get() = DsApiEnums.AwardDisplayTypeEnum.values().firstOrNull { it.name == awardType }
        @JvmName("setAwardType")
        set(value) {
            awardType = value?.name
        }

    var iconEnum: DsApiEnums.AwardIconEnum?
        @JvmName("getIcon")
        get() = DsApiEnums.AwardIconEnum.values().firstOrNull { it.name == icon }
        @JvmName("setIcon")
        set(value) {
            // Setting null clears icon, just as the awardType setter does.
            icon = value?.name
        }
}
