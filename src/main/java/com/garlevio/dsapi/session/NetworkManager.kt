package com.garlevio.dsapi.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel

class NetworkManager constructor(
    var defaultNetworkLogger: TaggedLogger,
    var defaultNetworkClient: DsApiTransport
) {
    var middlewareConfig: MiddlewareConfig = MiddlewareConfig()
    private val scope = MainScope()

    // channel should definitely be singular, as it guarantees the request it receives is executed in the order it is received
    // as multiple channels would be fully asynchronous and thus more heavily vulnerable to the side effects of asynchronous execution
    private val requestChannel = Channel<NetworkOperation<*>>(Channel.UNLIMITED)

    companion object {

        // Set by the constructor; getInstance throws until a NetworkManager has been created, and
        // a newer instance replaces the older one.
        private lateinit var instance: NetworkManager

        fun getInstance(): NetworkManager {
            return instance
        }

        // Returns at once; the operation runs later on the single channel reader in the order it
        // was sent, and onComplete runs there too.
        fun <R : Any> enqueue(
            request: DsApiRequest<R>,
            networkClient: DsApiTransport = getInstance().defaultNetworkClient,
            middlewareConfig: MiddlewareConfig = getInstance().middlewareConfig,
            onComplete: ((NetworkOperation<R>) -> Unit)? = null
        ) {
            val operation = NetworkOperation(request, networkClient, middlewareConfig, onComplete)
            getInstance().scope.launch {
                getInstance().requestChannel.send(operation)
            }
        }

        // Bypasses the queue and blocks the calling thread until the request finishes, so it can
        // run alongside queued operations.
        fun <R : Any> executeRequest(
            request: DsApiRequest<R>,
            networkClient: DsApiTransport = getInstance().defaultNetworkClient,
            middlewareConfig: MiddlewareConfig = getInstance().middlewareConfig
        ): DsApiResponse<R> {
            val networkOperation = NetworkOperation(request, networkClient, middlewareConfig, null)
            runBlocking {
                networkOperation.execute()
            }
            return networkOperation.response
        }

    }

    init {
        instance = this

        // launch a synchronous coroutine to read this channel one operation at a time
        scope.launch(Dispatchers.Default) {
            // A single consumer running each execute to completion keeps queued operations
            // strictly sequential.
            for (requestOperation in requestChannel) {
                requestOperation.execute()
            }
        }
    }
}
