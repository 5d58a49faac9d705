/*
 * Carries a comment creator's id, name variants and profile image, each defaulting to zero or
 * null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostSocialCreator(
    @JvmField var id: Long = 0,
    @JvmField var fullName: String? = null,
    @JvmField var firstname: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var displayName: String? = null,
    @JvmField var profileImage: String? = null,
)
