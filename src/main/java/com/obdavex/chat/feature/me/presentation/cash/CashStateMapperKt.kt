package com.obdavex.chat.feature.me.presentation.cash

import com.obdavex.chat.core.network.ApiError

/**
 * HTTP errors become a server error without a message. Only server errors pass their own message
 * through.
 */
fun ApiError.mapActionResult(): CashError =
    when (this) {
        ApiError.Network -> CashError.Network
        ApiError.Timeout -> CashError.Timeout
        is ApiError.Http -> CashError.Server(null)
        is ApiError.Server -> CashError.Server(message)
        ApiError.Parse -> CashError.InvalidResponse
        // Both unknown and unexpected errors collapse into one generic case.
        ApiError.Unknown, is ApiError.Unexpected -> CashError.Unknown
    }
