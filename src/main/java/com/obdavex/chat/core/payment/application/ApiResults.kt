/*
 * Inline unwrappers for ApiResult. getOrElse yields the payload or a fallback built from the
 * error, and fold maps either outcome into one type.
 */
package com.obdavex.chat.core.payment.application

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

internal inline fun <T> ApiResult<T>.getOrElse(onFailure: (ApiError) -> T): T = when (this) {
    is ApiResult.Success -> data
    is ApiResult.Failure -> onFailure(error)
}

internal inline fun <T, R> ApiResult<T>.fold(onSuccess: (T) -> R, onFailure: (ApiError) -> R): R = when (this) {
    is ApiResult.Success -> onSuccess(data)
    is ApiResult.Failure -> onFailure(error)
}
