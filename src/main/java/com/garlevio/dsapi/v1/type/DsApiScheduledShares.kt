/*
 * Wraps a nullable list of scheduled shares as a single value.
 */
package com.garlevio.dsapi.v1.type

data class DsApiScheduledShares(
    @JvmField var shares: List<DsApiScheduledShare>? = null
)
