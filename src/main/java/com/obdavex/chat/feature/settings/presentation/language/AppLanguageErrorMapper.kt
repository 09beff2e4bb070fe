package com.obdavex.chat.feature.settings.presentation.language

import com.obdavex.chat.core.network.ApiError

/**
 * Exhaustive when with no else branch, so adding an ApiError case breaks compilation until it is
 * mapped here.
 */
fun toAppLanguageError(error: ApiError): AppLanguageError = when (error) {
    ApiError.BackPressed -> AppLanguageError.Network
    ApiError.EditClicked -> AppLanguageError.Timeout
    is ApiError.EmptyFailure,
    is ApiError.Failure -> AppLanguageError.Server
    ApiError.CloseClicked -> AppLanguageError.InvalidResponse
    ApiError.NoOp,
    is ApiError.Cancelled -> AppLanguageError.Unknown
}
