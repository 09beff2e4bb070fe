/*
 * Gathers call, session, push-message and feedback sources into flows and a one-shot action stream
 * for the top-level UI. Call state comes from the call coordinator when one is injected, otherwise
 * from local fallback flows. The init collector clears app config and emits SessionEnded when the
 * session drops to guest. Accepting a call turns the coordinator's decision into an open action, a
 * recharge message, or a failure action.
 */
package com.obdavex.chat.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.IncomingCall
import app.config.AppConfigRepository
import com.obdavex.chat.app.message.CallCoordinator
import com.obdavex.chat.app.message.CallDecision
import com.obdavex.chat.app.push.PushMessageCoordinator
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.message.call.presentation.CallToastViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
internal class KuaguoAppViewModel @Inject constructor(
    sessions: SessionRepository,
    private val appConfigRepository: AppConfigRepository,
    appPreferences: AppPreferences,
    private val callCoordinator: CallCoordinator? = null,
    private val callFeedbackManager: CallToastViewModel,
    private val pushMessageCoordinator: PushMessageCoordinator,
) : ViewModel() {
    /**
     * Buffered, so sends from these coroutines rarely suspend; receiveAsFlow hands each action to
     * a single collector, so each action is consumed once.
     */
    private val actionChannel = Channel<IncomingCallAction>(Channel.BUFFERED)
    val actions = actionChannel.receiveAsFlow()
    private val pendingCallState = MutableStateFlow<IncomingCall?>(null)
    /**
     * Without a coordinator this falls back to a local flow that starts at null.
     */
    val pendingCall: StateFlow<IncomingCall?> = callCoordinator?.incomingCall ?: pendingCallState.asStateFlow()
    private val callVisibleState = MutableStateFlow(false)
    val callVisible: StateFlow<Boolean> = callCoordinator?.callActive ?: callVisibleState.asStateFlow()
    val callPrompt = callFeedbackManager.messageFlow
    val callToasts = callFeedbackManager.toastFlow
    /**
     * Starts false and keeps the upstream alive for five seconds after the last subscriber leaves,
     * so short gaps such as configuration changes do not restart it.
     */
    val autoStartEnabled: StateFlow<Boolean> = appPreferences.privacyAcceptedFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    val pushMessages = pushMessageCoordinator.pendingRequests

    init {
        viewModelScope.launch {
            // Seeding with the current value means the first collected emission, which repeats it,
            // is not counted as a change.
            var previous = sessions.state.value
            sessions.state.collect { next ->
                if (previous is SessionState.Authenticated && next == SessionState.Guest) {
                    appConfigRepository.clearConfig()
                    actionChannel.send(IncomingCallAction.SessionEnded)
                }
                previous = next
            }
        }
    }

    fun acceptIncomingCall(expectedCall: IncomingCall) {
        viewModelScope.launch {
            // The when covers null, which is what the safe call gives when no coordinator is
            // injected.
            when (val decision = callCoordinator?.accept(expectedCall)) {
                is CallDecision.Accepted -> actionChannel.send(IncomingCallAction.OpenIncomingCall(decision.call))
                is CallDecision.Rejected -> {
                    // Recovery is only surfaced while the call is still pending.
                    if (callCoordinator?.isPendingCall(decision.call) == true) {
                        // A recharge prompt is shown in place; any other failure is reported as an action.
                        val prompt = toCallPrompt(decision.call, decision.error)
                        if (prompt != null) callFeedbackManager.showMessage(prompt.message, prompt.source) else {
                            actionChannel.send(IncomingCallAction.IncomingCallActionFailed(decision.call))
                        }
                    }
                }
                null -> {
                    // This is an identity check, so a failure is reported only for the exact call
                    // instance still pending.
                    if (pendingCall.value === expectedCall) {
                        actionChannel.send(IncomingCallAction.IncomingCallActionFailed(expectedCall))
                    }
                }
            }
        }
    }

    /**
     * Returns false when no coordinator is injected, and isCallAnswerable below does the same.
     */
    fun isCurrentCall(call: IncomingCall): Boolean = callCoordinator?.isCurrentCall(call) == true
    fun dismissPushMessage(id: String) {
        pushMessageCoordinator.removeById(id)
    }
    fun clearCallFeedback() {
        callFeedbackManager.clearMessage()
    }
    fun isCallAnswerable(call: IncomingCall): Boolean = callCoordinator?.isPendingCall(call) == true
    fun endCall() {
        // Does nothing when no coordinator is present.
        callCoordinator?.reject()
    }
}
