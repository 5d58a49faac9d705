package com.garlevio.dsapi.v1.type

/**
 * An image uploaded for a broadcast; the identifier is passed when the broadcast is sent.
 */
data class DsApiUploadBroadcastImage(
    @JvmField var imageIdentifier: String? = null
)
