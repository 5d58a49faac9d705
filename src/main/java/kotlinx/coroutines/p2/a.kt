/*
 * Final a wraps the collector with g.c and the current coroutineContext, runs b on the wrapper,
 * then calls releaseIntercepted even when b throws.
 */
package kotlinx.coroutines.p2

import kotlin.coroutines.coroutineContext

public abstract class a<T : Any> : b<T> {
    public final override suspend fun a(collector: c<T>) {
        val safeCollector = kotlinx.coroutines.p2.g.c(collector, coroutineContext)
        try {
            b(collector = safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun b(collector: c<T>)
}
