package com.garlevio.dsapi.v1.type

// Verify email.  User Invitations.
data class DsApiVerifyEmail(
    // The verification code
    @JvmField var code: String? = null,
    // Is verification code pre-registered?
    @JvmField var isPreregistered: Boolean = false,
    // The first name of the invited user. If the code is preregistered
    @JvmField var firstName: String? = null,
    // The last name of the invited user. If the code is preregistered
    @JvmField var lastName: String? = null
)
