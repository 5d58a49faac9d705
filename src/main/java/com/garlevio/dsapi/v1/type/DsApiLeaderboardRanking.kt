/*
 * Holds a list of ranked leaderboard users, with total and next counters defaulting to zero.
 */
package com.garlevio.dsapi.v1.type

data class DsApiLeaderboardRanking(
    @JvmField var rankings: List<DsApiLeaderboardUser>? = null,
    @JvmField var total: Int = 0,
    @JvmField var next: Int = 0
)
