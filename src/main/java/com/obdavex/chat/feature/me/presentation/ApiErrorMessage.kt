package com.obdavex.chat.feature.me.presentation

import com.obdavex.chat.core.network.ApiError

/** The server's own text of a business failure; other errors carry none. */
internal fun ApiError.toMessage(): String? = (this as? ApiError.Failure)?.message
