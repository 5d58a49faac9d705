@file:JvmName("b")

package kotlinx.coroutines.q2

import kotlin.f0.d
import kotlin.f0.j.a.e_2
import kotlin.f0.j.a.h_2
import kotlin.i0.c.p
import kotlinx.coroutines.internal.c0
import kotlinx.coroutines.internal.w
import kotlinx.coroutines.internal.x
import kotlinx.coroutines.n0
import kotlinx.coroutines.v1

/*
 * Runs the block in the current thread with the completion's context and
 * resumes the completion directly unless the block suspends.
 */
@Suppress("UNCHECKED_CAST")
public fun <R, T> (suspend (R) -> T).a(receiver: R, completion: d<T>) {
    h_2.a(completion)
    val result = try {
        val context = completion.context
        // The returned value is put back in finally, so the context's thread state is restored
        // even when the block throws.
        val oldValue = c0.c(context, null)
        try {
            (this as p<R, d<T>, Any?>).invoke(receiver, completion)
        } finally {
            c0.a(context, oldValue)
        }
    } catch (e: Throwable) {
        // Any throw, including one from the restore step, fails the completion instead of reaching
        // the caller.
        completion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so it is resumed here only for a
    // direct result.
    if (result !== kotlin.f0.i.b.c()) completion.resumeWith(Result.success(result as T))
}

/*
 * Runs the block undispatched in the given scope coroutine and returns its
 * unboxed final state, or the suspension marker when it has not completed yet.
 */
@Suppress("UNCHECKED_CAST")
public fun <T, R> w<T>.b(receiver: R, block: suspend (R) -> T): Any? {
    s0()
    val result = try {
        (block as p<R, d<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes a state value, so it goes through U like a normal result.
        kotlinx.coroutines.w(e)
    }
    if (result === kotlin.f0.i.b.c()) return kotlin.f0.i.b.c()
    val state = U(result)
    // Still waiting for children to complete
    if (state === v1.b) return kotlin.f0.i.b.c()
    // A failed final state is rethrown to the caller, not returned.
    if (state is kotlinx.coroutines.w) {
        val exception = state.a
        val continuation = O
        throw if (n0.d() && continuation is e_2) x.a(exception, continuation) else exception
    }
    return v1.h(state)
}
