/*
 * Holds an API call's outcome, either a result or a failure with a DsApiError and/or an exception;
 * the secondary constructors set the success flag for the caller.
 */
package com.garlevio.dsapi.session

/**
 * Generic type for API response objects.
 */
data class DsApiResponse<T>(
    @JvmField var result: T? = null,
    @JvmField var error: DsApiError? = null,
    @JvmField var exception: Exception? = null,
    @JvmField var success: Boolean = false
) {
    // The result is left out of the string form.
    override fun toString(): String {
        return "DsApiResponse(success=$success, error=$error, exception=$exception)"
    }

    /**
     * Success path: success is true, and error and exception stay null.
     */
    constructor(result: T) : this(
        result = result,
        success = true
    )

    constructor(error: DsApiError? = null) : this(
        error = error,
        success = false
    )

    /**
     * Failure path that keeps a caught exception beside an optional error, with success false.
     */
    constructor(error: DsApiError? = null, exception: Exception? = null) : this(
        error = error,
        exception = exception,
        success = false
    )
}
