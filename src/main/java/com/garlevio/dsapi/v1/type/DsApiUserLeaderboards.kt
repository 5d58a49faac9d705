/*
 * Wraps a mutable list of leaderboard entries, which stays null until set.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserLeaderboards(
    @JvmField var leaderboards: MutableList<DsApiUserLeaderboardMember>? = null,
)
