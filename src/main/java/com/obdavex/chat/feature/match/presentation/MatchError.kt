package com.obdavex.chat.feature.match.presentation

/** The match tab's error kinds, mapped from ApiError by mapErrorToMatchError. */
enum class MatchError {
    Network, Timeout, Server, Unknown, InvalidResponse,
}
