package com.obdavex.chat.feature.settings.presentation.deactivation

sealed interface AccountDeactivationState {
    /**
     * Singleton with no data; any instance equals it.
     */
    data object Completed : AccountDeactivationState
}
