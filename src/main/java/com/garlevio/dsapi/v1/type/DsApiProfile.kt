/*
 * Holds a user profile as mutable fields that Java code reads and writes directly, with no getters
 * or setters.
 */
package com.garlevio.dsapi.v1.type

/**
 * Every parameter has a default, so an empty instance has userId 0 and null lists and maps.
 */
data class DsApiProfile(
    @JvmField var awards: List<DsApiUserAward>? = null,
    @JvmField var userId: Long = 0,
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var email: String? = null,
    @JvmField var phoneNumbers: List<String>? = null,
    @JvmField var profilePictureImages: Map<String, DsApiImageInfo>? = null,
    @JvmField var userMessageable: Boolean = false,
    @JvmField var details: List<DsApiIUserDetails>? = null
)
