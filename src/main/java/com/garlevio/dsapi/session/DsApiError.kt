package com.garlevio.dsapi.session

/**
 * Object representation of a [DsApiResponse]'s error field.
 *
 * @param code Error code describing the error in the response
 * @param stack Stacktrace associated with the error
 * @param messages Additional error messages
 * @param data Any extra data that was included with this error
 *
 */
data class DsApiError(
    @JvmField var code: String,
    @JvmField var stack: String? = null,
    @JvmField var messages: List<String>? = null,
    @JvmField var data: com.google.gson.JsonObject? = null
) {
    /**
     * Lets Java callers build an error from just a code, since Java cannot use the primary
     * constructor's default arguments.
     */
    constructor(code: String) : this(code, null, null, null)
}
