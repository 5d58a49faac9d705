package com.garlevio.dsapi.v1.requests

import com.garlevio.dsapi.session.DsApiRequest
import com.garlevio.dsapi.session.DsApiSettings
import com.garlevio.dsapi.v1.type.DsApiEnums
import com.garlevio.dsapi.v1.type.DsApiLogin
import com.garlevio.dsapi.v1.type.DsApiSuccess

/**
 * Requests to the auth service that sign a member in to the chosen sphere.
 */
class LoginRequests {
    companion object {
        /**
         * Signs in with an email or a user name and a password; null values are left out. The
         * sphere chosen before is sent along, so the auth service knows the community.
         */
        fun login(
            email: String?,
            userName: String?,
            password: String?,
            source: DsApiEnums.UserActivitySourceEnum?,
            deviceId: String?
        ): DsApiRequest<DsApiLogin> {
            // LinkedHashMap keeps the parameters in the order they are put.
            val params = LinkedHashMap<String, Any?>()
            email?.let { params["email"] = it }
            userName?.let { params["userName"] = it }
            password?.let { params["password"] = it }
            source?.let { params["source"] = it }
            deviceId?.let { params["deviceId"] = it }
            // Always sent, as 0 when no sphere has been chosen yet.
            params["sphereId"] = DsApiSettings.getInstance().sphereId
            return DsApiRequest.Builder(DsApiLogin::class, "POST", "login", true)
                .withParameters(params)
                .build()
        }

        /**
         * Asks for a sign-in code (password recovery) to be mailed to the address, in the given
         * language.
         */
        fun requestCode(email: String?, locale: String?): DsApiRequest<DsApiSuccess> {
            val params = LinkedHashMap<String, Any?>()
            email?.let { params["email"] = it }
            locale?.let { params["locale"] = it }
            // The sphere goes along here too, as 0 when none was chosen.
            params["sphereId"] = DsApiSettings.getInstance().sphereId
            return DsApiRequest.Builder(DsApiSuccess::class, "POST", "login/code", true)
                .withParameters(params)
                .build()
        }
    }
}
