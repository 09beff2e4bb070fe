package com.obdavex.chat.feature.pulse.presentation

/** What went wrong with a pulse request, as the screens show it (see errorMessageRes). */
enum class PulseError {
    Network,
    Timeout,
    Server,
    InvalidResponse,
    Unknown,
}
