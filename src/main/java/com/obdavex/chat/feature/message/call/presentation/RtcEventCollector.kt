/*
 * Mirrors each RTC call state into the UI status and runs the side effects of connecting and
 * ending. The first Connected state stops the invite timer and shows a connected notice that is
 * cleared after 1200 ms. Every Connected state also calls the balance, controls and assistant
 * starters. Failed or Ended stops the keep-alive and periodic tasks, and Ended also shows the end
 * notice and sends Finish after 650 ms.
 */
package com.obdavex.chat.feature.message.call.presentation

import com.obdavex.chat.feature.message.call.domain.CallEndReason
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class RtcEventCollector(private val viewModel: CallViewModel) : FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        if (!viewModel.accountLifetime.isCurrent()) return
        viewModel.uiState.update {
            it.copy(
                status = value
            )
        }
        val connected = value is CallState.Connected
        // isConnected is set here and never cleared in this collector, so this block runs on the
        // first Connected emission only.
        if (connected && !viewModel.isConnected) {
            viewModel.inviteTimerTask?.cancel()
            viewModel.inviteTimerTask = null
            viewModel.isConnected = true
            // Cancelling before reassigning keeps a single notice-clearing job alive.
            viewModel.pendingTask?.cancel()
            viewModel.uiState.update {
                it.copy(transitionNotice = CallTransitionNotice.Connected, callEnded = false)
            }
            // Hide the "connected" notice again after a short delay.
            viewModel.pendingTask = viewModel.accountLifetime.launch {
                delay(1200)
                viewModel.uiState.update {
                    // Clears only a Connected notice, so an Ended notice set within the 1200 ms
                    // survives.
                    if (it.transitionNotice == CallTransitionNotice.Connected) it.copy(
                        transitionNotice = null
                    ) else it
                }
            }
        }
        if (connected) viewModel.startBalanceChecksIfNeeded()
        if (connected) {
            viewModel.showControlsTemporarily()
            viewModel.startAssistantAfterConnectedIfNeeded()
        }
        // Failed gets no end notice or Finish here; only Ended closes the screen.
        if (value is CallState.Failed || value is CallState.Ended) {
            viewModel.stopCallKeepAlive()
            viewModel.balanceTimerTask?.cancel()
            viewModel.assistantRefreshTask?.cancel()
            viewModel.assistantTimerTask?.cancel()
        }
        if (value is CallState.Ended) {
            viewModel.feedbackManager.stop()
            viewModel.inviteTimerTask?.cancel()
            viewModel.inviteTimerTask = null
            viewModel.pendingTask?.cancel()
            viewModel.uiState.update {
                it.copy(
                    transitionNotice = CallTransitionNotice.Ended,
                    callEnded = true
                )
            }
            if (value.reason == CallEndReason.Remote) viewModel.syncRemoteEnd()
            // Cancelling the earlier job means a repeated Ended emission schedules one Finish, 650
            // ms after the latest.
            viewModel.hangUpTimerTask?.cancel()
            // Close the call screen shortly after the end notice is shown.
            viewModel.hangUpTimerTask = viewModel.accountLifetime.launch {
                delay(650)
                viewModel.events.send(CallEvent.Finish)
            }
        }
    }
}
