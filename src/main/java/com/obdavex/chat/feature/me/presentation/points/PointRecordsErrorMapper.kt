/*
 * Translates core network ApiError values into the screen's PointRecordsError cases, and
 * toRecordsError only delegates to mapToError.
 */
package com.obdavex.chat.feature.me.presentation.points

import com.obdavex.chat.core.network.ApiError

fun toRecordsError(error: ApiError): PointRecordsError = mapToError(error)

/**
 * HttpError drops to a message-less Server, while Failure keeps its message. TokenExpired becomes
 * Unknown, and with no else branch, a new ApiError case must be added here.
 */
fun mapToError(error: ApiError): PointRecordsError = when (error) {
    ApiError.Network -> PointRecordsError.Network
    ApiError.Timeout -> PointRecordsError.Timeout
    is ApiError.HttpError -> PointRecordsError.Server(null)
    is ApiError.Failure -> PointRecordsError.Server(error.message)
    ApiError.InvalidResponse -> PointRecordsError.InvalidResponse
    is ApiError.Unknown, ApiError.TokenExpired -> PointRecordsError.Unknown
}
