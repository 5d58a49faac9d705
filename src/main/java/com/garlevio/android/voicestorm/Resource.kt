package com.garlevio.android.voicestorm

/**
 * The outcome of a load: a [Success] with its data, or a [Failure] with its error. Created
 * through the factory, e.g. `Resource.success(data)` or `Resource.ResultFactory.failure(error)`.
 */
sealed class Resource<out S, out E> {
    data class Success<out S>(@JvmField val data: S) : Resource<S, Nothing>()

    data class Failure<out E>(@JvmField val error: E) : Resource<Nothing, E>()

    companion object ResultFactory {
        @JvmStatic
        fun <S> success(data: S): Resource<S, Nothing> = Success(data)

        @JvmStatic
        fun <E> failure(error: E): Resource<Nothing, E> = Failure(error)
    }
}
