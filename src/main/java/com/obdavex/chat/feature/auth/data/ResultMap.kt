@file:JvmName("ResultMapKt")

package com.obdavex.chat.feature.auth.data

import com.obdavex.chat.core.network.ApiResult

/**
 * Applies transform only to a Success; a Failure is returned as the same instance. Inline, so the
 * transform may suspend and return from the calling function (ApiResult's own map can't).
 */
internal inline fun <T, R> ApiResult<T>.mapSuccess(transform: (T) -> R): ApiResult<R> =
    when (this) {
        is ApiResult.Success -> ApiResult.Success(transform(data))
        is ApiResult.Failure -> this
    }
