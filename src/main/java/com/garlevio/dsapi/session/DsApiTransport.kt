package com.garlevio.dsapi.session

/**
 * Sends one request and returns its response; failures come back inside the response, not as
 * exceptions.
 */
interface DsApiTransport {
    /**
     * A failed call comes back as an unsuccessful response; check it with
     * ApiResultChecker.isSuccess.
     */
    fun <R : Any> send(request: DsApiRequest<R>): DsApiResponse<R>
}
