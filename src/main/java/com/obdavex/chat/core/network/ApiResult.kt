package com.obdavex.chat.core.network

/**
 * Outcome of a request made through [ApiCallExecutor]: the payload, or the [ApiError] that stopped it.
 */
sealed interface ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>

    data class Failure(val error: ApiError) : ApiResult<Nothing>

    /** Applies transform only to a Success; a Failure is returned as the same instance. */
    fun <R> map(transform: (T) -> R): ApiResult<R> = when (this) {
        is Success -> Success(transform(data))
        is Failure -> this
    }
}
