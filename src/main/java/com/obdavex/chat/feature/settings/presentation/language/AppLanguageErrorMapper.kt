/*
 * Maps network ApiError values onto the smaller AppLanguageError set the language screen shows,
 * folding HTTP errors and failures into Server.
 */
package com.obdavex.chat.feature.settings.presentation.language

import com.obdavex.chat.core.network.ApiError

fun toAppLanguageError(error: ApiError): AppLanguageError = when (error) {
    ApiError.Network -> AppLanguageError.Network
    ApiError.Timeout -> AppLanguageError.Timeout
    is ApiError.HttpError,
    is ApiError.Failure -> AppLanguageError.Server
    ApiError.InvalidResponse -> AppLanguageError.InvalidResponse
    // An expired token gets no error of its own here and is reported as Unknown.
    ApiError.TokenExpired,
    is ApiError.Unknown -> AppLanguageError.Unknown
}
