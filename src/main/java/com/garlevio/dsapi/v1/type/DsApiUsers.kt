package com.garlevio.dsapi.v1.type

// Users. List of users
data class DsApiUsers(
    // Array of User objects.
    @JvmField var users: MutableList<DsApiUser>? = null,
    // The total number of users matching the request
    @JvmField var total: Int = 0,
    // The index of the next set of results.
    @JvmField var next: Int = 0
)
