/*
 * Failure kinds for account deactivation, from Network through Unknown.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

enum class AccountDeactivationError {
    Network,
    Timeout,
    Server,
    InvalidResponse,
    Unknown,
}
