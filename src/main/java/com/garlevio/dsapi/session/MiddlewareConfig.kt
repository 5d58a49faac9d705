package com.garlevio.dsapi.session

/**
 * A step that sees each network operation, before it is sent (request middlewares) or after its
 * response arrived (response middlewares).
 */
fun interface NetworkMiddleware {
    /**
     * Being suspend, a middleware can wait without blocking a thread. The lists in
     * MiddlewareConfig are mutable, so steps can be added after it is built.
     */
    suspend fun process(operation: NetworkOperation<*>)
}

/**
 * The middlewares a NetworkOperation runs, each list in order; both are empty by default.
 */
class MiddlewareConfig(
    val requestMiddlewares: MutableList<NetworkMiddleware> = mutableListOf(),
    val responseMiddlewares: MutableList<NetworkMiddleware> = mutableListOf()
)
