package com.garlevio.dsapi.v1.type

/**
 * Every field defaults to null or 0, so a broadcast can be built with any subset of fields, and an
 * id of 0 means unset, not a real id.
 */
data class DsApiNotificationBroadcast(

        /**
         * Details of the user who sent the broadcast
         */
        @JvmField var senderInfo: DsApiUserOverview? = null,

        /**
         * Optional custom message which accompanied the broadcast
         */
        @JvmField var customMessage: String? = null,

        /**
         * Headline from broadcast (if present)
         */
        @JvmField var headline: String? = null,

        /**
         * Broadcast Subject, if present
         */
        @JvmField var subject: String? = null,

        /**
         * DS id for the DS notification
         */
        @JvmField var applicationNotificationId: Long = 0,

        /**
         * DS Broadcast id
         */
        @JvmField var broadcastId: Long = 0,

        /**
         * Contains the post that has been broadcast
         */
        @JvmField var post: DsApiNotificationPostBase? = null,

        /**
         * Map of images sent with the broadcast with a string key used to reference specific images
         */
        @JvmField var images: Map<String, DsApiImageInfo>? = null,

        /**
         * Documents present in the broadcast
         */
        @JvmField var documents: List<DsApiDocumentInfo>? = null,

        /**
         * Survey sent with the broadcast
         */
        @JvmField var survey: DsApiNotificationSurvey? = null,

        /**
         * Newsletter sent with the broadcast
         */
        @JvmField var newsletter: DsApiNotificationNewsletter? = null

)
