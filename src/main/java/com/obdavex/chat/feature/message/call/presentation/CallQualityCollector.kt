/*
 * Copies local and remote video readiness from each media-state emission into the view model's UI
 * state, skipping emissions once the account lifetime is no longer current.
 */
package com.obdavex.chat.feature.message.call.presentation

import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallMediaState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class CallQualityCollector(private val viewModel: CallViewModel) : FlowCollector<CallMediaState> {
    override suspend fun emit(value: CallMediaState) {
        if (!viewModel.accountLifetime.isCurrent()) return
        // update retries its copy against the latest state, so other fields written concurrently
        // are kept.
        viewModel.uiState.update {
            it.copy(
                localVideoReady = value.isLocalVideoReady,
                remoteVideoReady = value.isRemoteVideoReady
            )
        }
    }
}
