/*
 * Wraps a single userPointId, which defaults to 0.
 */
package com.garlevio.dsapi.v1.type

data class DsApiUserPointsAward(
    @JvmField var userPointId: Long = 0
)
