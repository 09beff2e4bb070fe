/*
 * Turns a network-layer ApiError into the Me screen's MeErrorType, folding HTTP errors and
 * failures into one server case.
 */
package com.obdavex.chat.feature.me.presentation

import com.obdavex.chat.core.network.ApiError

internal fun mapToMeError(error: ApiError): MeErrorType = when (error) {
    ApiError.Network -> MeErrorType.NetworkError
    ApiError.Timeout -> MeErrorType.TimeoutError
    is ApiError.HttpError, is ApiError.Failure -> MeErrorType.ServerError
    ApiError.InvalidResponse -> MeErrorType.InvalidResponseError
    is ApiError.Unknown, ApiError.TokenExpired -> MeErrorType.UnknownError
}
