package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

/** Maps a Success; a payload the transform rejects is reported as an invalid response (InvalidResponse). */
internal inline fun <T, R> ApiResult<T>.mapCatching(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> runCatching { transform(data) }
        .fold({ ApiResult.Success(it) }, { ApiResult.Failure(ApiError.InvalidResponse) })
    is ApiResult.Failure -> this
}

internal inline fun <T, R> ApiResult<T>.flatMap(transform: (T) -> ApiResult<R>): ApiResult<R> = when (this) {
    is ApiResult.Success -> transform(data)
    is ApiResult.Failure -> this
}
