package com.obdavex.chat.feature.bootstrap.presentation

/**
 * Why startup could not be resolved; each one has its own message on the splash screen.
 */
enum class BootstrapError {
    Timeout,
    Server,
    InvalidResponse,
    Unknown,
}
