/*
 * Failure kinds for the app language screen, ending with Unknown.
 */
package com.obdavex.chat.feature.settings.presentation.language

enum class AppLanguageError {
    Network,
    Timeout,
    Server,
    InvalidResponse,
    Unknown,
}
