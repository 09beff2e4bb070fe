package com.obdavex.chat.feature.settings.presentation.account

sealed interface AccountSettingsState {
    /**
     * Carries no data; any instance compares equal.
     */
    data object LoggedOut : AccountSettingsState

    data object ResumeSingleCompleted : AccountSettingsState
}
