/*
 * Holds the newsletter id and title for a notification; both may be null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiNotificationNewsletter(

        @JvmField var newsletterId: String? = null,
        @JvmField var title: String? = null

)
