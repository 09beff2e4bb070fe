/*
 * Converts each ApiError into a CashError for the cash screen; only Failure carries its message
 * into Server, while HttpError gives Server(null).
 */
package com.obdavex.chat.feature.me.presentation.cash

import com.obdavex.chat.core.network.ApiError

fun ApiError.mapActionResult(): CashError =
    when (this) {
        ApiError.Network -> CashError.Network
        ApiError.Timeout -> CashError.Timeout
        is ApiError.HttpError -> CashError.Server(null)
        is ApiError.Failure -> CashError.Server(message)
        ApiError.InvalidResponse -> CashError.InvalidResponse
        is ApiError.Unknown, ApiError.TokenExpired -> CashError.Unknown
    }
