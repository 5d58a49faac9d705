/*
 * Wraps a Long-keyed map of leaderboards that stays null when absent.
 */
package com.garlevio.dsapi.v1.type

data class DsApiLeaderboardList(@JvmField var leaderboards: Map<Long, DsApiLeaderboard>? = null)
