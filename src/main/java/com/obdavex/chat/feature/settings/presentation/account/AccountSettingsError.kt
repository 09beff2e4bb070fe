/*
 * Failure kinds the account settings screen tells apart, ending with Unknown.
 */
package com.obdavex.chat.feature.settings.presentation.account

enum class AccountSettingsError {
    Network,
    Timeout,
    Server,
    InvalidResponse,
    Unknown,
}
