package com.obdavex.chat.feature.settings.presentation.deactivation

import kotlinx.coroutines.flow.FlowCollector

// Forwards the completion event of the deactivation flow to the caller.
internal class ReasonCollector(
    private val onCompleted: () -> Unit,
) : FlowCollector<AccountDeactivationState> {
    /**
     * Runs in the collecting coroutine, so onCompleted is called in the LaunchedEffect's context.
     */
    override suspend fun emit(value: AccountDeactivationState) {
        when (value) {
            AccountDeactivationState.Completed -> onCompleted()
        }
    }
}
