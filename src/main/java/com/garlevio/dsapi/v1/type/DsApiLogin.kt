/*
 * Holds a login result: the user, a token and a short-lived token each with its expiration, a
 * refresh token, a device id and a sphere id.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiLogin(
    @JvmField var user: DsApiUser? = null,
    @JvmField var token: String? = null,
    @JvmField var expiration: Date? = null,
    @JvmField var shortLivedToken: String? = null,
    @JvmField var shortLivedTokenExpiration: Date? = null,
    @JvmField var sphereId: Long = 0L,
    @JvmField var refreshToken: String? = null,
    @JvmField var deviceId: String? = null
)
