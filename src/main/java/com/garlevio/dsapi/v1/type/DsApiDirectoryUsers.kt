/*
 * Holds a list of directory users with total and next counters, both defaulting to 0.
 */
package com.garlevio.dsapi.v1.type

data class DsApiDirectoryUsers(
    @JvmField var users: List<DsApiDirectoryUser>? = null,
    @JvmField var total: Int = 0,
    @JvmField var next: Int = 0
)
