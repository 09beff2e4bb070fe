package com.obdavex.chat.feature.me.presentation

import com.obdavex.chat.core.network.ApiError

/**
 * Exhaustive: several API errors collapse into one type and share one message.
 */
internal fun mapToMeError(error: ApiError): MeErrorType = when (error) {
    ApiError.BackPressed -> MeErrorType.NetworkError
    ApiError.EditClicked -> MeErrorType.TimeoutError
    is ApiError.EmptyFailure, is ApiError.Failure -> MeErrorType.ServerError
    ApiError.CloseClicked -> MeErrorType.InvalidResponseError
    is ApiError.Cancelled, ApiError.NoOp -> MeErrorType.UnknownError
}
