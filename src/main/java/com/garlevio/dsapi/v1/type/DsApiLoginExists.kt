/*
 * Reports whether a login exists, with account status flags that default to false and optional
 * first and last names.
 */
package com.garlevio.dsapi.v1.type

data class DsApiLoginExists(
    @JvmField var exists: Boolean = false,
    @JvmField var isAccountVerified: Boolean = false,
    @JvmField var isPreregistered: Boolean = false,
    @JvmField var isProfileCompleted: Boolean = false,
    @JvmField var isSso: Boolean = false,
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null
)
