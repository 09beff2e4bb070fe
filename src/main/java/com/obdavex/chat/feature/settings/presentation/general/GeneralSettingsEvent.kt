/*
 * One-off signals from general settings: show a message, or report the account deleted.
 */
package com.obdavex.chat.feature.settings.presentation.general

sealed interface GeneralSettingsEvent {
    data class ShowMessage(
        val message: GeneralSettingsMessage,
    ) : GeneralSettingsEvent

    data object AccountDeleted : GeneralSettingsEvent
}
