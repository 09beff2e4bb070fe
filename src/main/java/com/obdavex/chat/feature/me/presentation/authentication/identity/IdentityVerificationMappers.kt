/*
 * Maps an ApiError to an optional message or to a LoadErrorType, and masks long identifier
 * strings.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

import com.obdavex.chat.core.network.ApiError

internal fun ApiError.extractErrorMessage(): String? = when (this) {
    is ApiError.Failure -> message
    else -> null
}

/**
 * Failure keeps its message inside Server, while HttpError becomes Server with a null message.
 */
internal fun ApiError.mapToAvatarVerificationState(): LoadErrorType = when (this) {
    is ApiError.Failure -> LoadErrorType.Server(message)
    is ApiError.HttpError -> LoadErrorType.Server(null)
    ApiError.Network -> LoadErrorType.Network
    ApiError.InvalidResponse -> LoadErrorType.InvalidResponse
    ApiError.Timeout -> LoadErrorType.Timeout
    is ApiError.Unknown, ApiError.TokenExpired -> LoadErrorType.Unknown
}

internal fun String.maskMiddleDigits(): String {
    // Inputs of eight or fewer characters come back unchanged. Longer inputs always become 18
    // characters: the first four, ten asterisks, then the last four.
    if (length <= 8) return this
    return take(4) + "**********" + takeLast(4)
}
