/*
 * Runs one request through its pipeline: request middlewares see the operation, the transport
 * sends the request and sets the response, response middlewares run, and then the optional
 * callback runs.
 */
package com.garlevio.dsapi.session

class NetworkOperation<R : Any>(
    private val request: DsApiRequest<R>,
    private val networkClient: DsApiTransport,
    private val middlewareConfig: MiddlewareConfig,
    private val onComplete: ((NetworkOperation<R>) -> Unit)?
) {
    /**
     * Holds a placeholder built from nulls and false until the transport's result replaces it.
     */
    var response: DsApiResponse<R> = DsApiResponse(null, null, null, false)
        private set

    suspend fun execute() {
        try {
            middlewareConfig.requestMiddlewares.forEach { it.process(this) }
            response = networkClient.send(request)
            middlewareConfig.responseMiddlewares.forEach { it.process(this) }
            onComplete?.invoke(this)
        } catch (e: Exception) {
            NetworkManager.getInstance().defaultNetworkLogger.d("NetworkOperation", e) { "caught $e" }
            throw e
        }
    }

    override fun toString(): String {
        return "NetworkOperation(request=$request, response=$response)"
    }
}
