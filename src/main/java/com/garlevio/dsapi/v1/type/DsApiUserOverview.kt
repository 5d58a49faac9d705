/*
 * Summarizes one user by id, name, keyed profile images, active flag and creation date; references
 * start null.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiUserOverview(
    @JvmField var userId: Long = 0,
    @JvmField var displayName: String? = null,
    @JvmField var profilePictureImages: MutableMap<String, DsApiImageInfo>? = null,
    @JvmField var isActive: Boolean = false,
    @JvmField var createdDate: Date? = null
)
