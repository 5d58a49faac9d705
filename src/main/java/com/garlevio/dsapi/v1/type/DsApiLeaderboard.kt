/*
 * Holds one leaderboard's settings and timestamps, keeping duration, privacy setting and ranking
 * threshold type as raw strings. Three computed properties expose those strings as enum values by
 * exact name match and write the enum's name back on set. Each typed view therefore reads and
 * writes the same backing string rather than separate state.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiLeaderboard(
    @JvmField var leaderboardId: Long = 0,
    @JvmField var description: String? = null,
    @JvmField var title: String? = null,
    @JvmField var rankingThreshold: Int = 0,
    @JvmField var privacySetting: String? = null,
    @JvmField var rankingThresholdType: String? = null,
    @JvmField var modifiedDate: Date? = null,
    @JvmField var createdDate: Date? = null,
    @JvmField var published: Boolean = false,
    @JvmField var userRanksLastUpdateDate: Date? = null,
    @JvmField var startDate: Date? = null,
    @JvmField var duration: String? = null
) {
    // Typed view of the raw duration string; unknown names map to null
    @get:JvmName("getDuration")
    @set:JvmName("setDuration")
    var durationEnum: DsApiEnums.DurationEnum?
        get() {
            // Compares against each constant's name exactly and case-sensitively, so a null or
            // differently cased string finds no match.
            for (de in DsApiEnums.DurationEnum.values()) {
                if (de.name == duration) {
                    return de
                }
            }
            return null
        }
        set(value) {
            // Assigning null clears the raw string.
            duration = value?.name
        }

    @get:JvmName("getPrivacySetting")
    @set:JvmName("setPrivacySetting")
    var privacySettingEnum: DsApiEnums.LeaderboardPrivacySettingEnum?
        get() {
            // Same exact-name scan as the duration view; a null or unknown string yields null.
            for (lpse in DsApiEnums.LeaderboardPrivacySettingEnum.values()) {
                if (lpse.name == privacySetting) {
                    return lpse
                }
            }
            return null
        }
        set(value) {
            privacySetting = value?.name
        }

    @get:JvmName("getRankingThresholdType")
    @set:JvmName("setRankingThresholdType")
    var rankingThresholdTypeEnum: DsApiEnums.LeaderboardRankingThresholdTypeEnum?
        get() {
            for (lrtte in DsApiEnums.LeaderboardRankingThresholdTypeEnum.values()) {
                if (lrtte.name == rankingThresholdType) {
                    return lrtte
                }
            }
            return null
        }
        set(value) {
            // The enum's name becomes the stored string, so this view later reads back the same
            // constant.
            rankingThresholdType = value?.name
        }
}
