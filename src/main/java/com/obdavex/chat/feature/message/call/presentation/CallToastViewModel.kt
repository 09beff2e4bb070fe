/*
 * Singleton bridge between call logic and UI. A StateFlow holds the current recharge prompt, which
 * showMessage sets and clearMessage resets to null. A separate SharedFlow delivers transient toast
 * messages.
 */
package com.obdavex.chat.feature.message.call.presentation

import javax.inject.Inject
import javax.inject.Singleton
import com.obdavex.chat.core.payment.domain.PaymentSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class CallToastViewModel @Inject constructor() {
    private val messageState = MutableStateFlow<CallRechargePrompt?>(null)
    val messageFlow: StateFlow<CallRechargePrompt?> = messageState.asStateFlow()

    /**
     * With no replay, collectors see only toasts emitted after they subscribe; up to 8 are
     * buffered, and the oldest is dropped when the buffer is full.
     */
    private val toastChannel = MutableSharedFlow<CallToastMessage>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val toastFlow: SharedFlow<CallToastMessage> = toastChannel.asSharedFlow()

    fun showMessage(message: String, source: PaymentSource) {
        messageState.value = CallRechargePrompt(message = message, source = source)
    }

    fun clearMessage() {
        messageState.value = null
    }

    fun showToast(message: CallToastMessage) {
        // tryEmit never suspends here; with no collectors the toast is simply lost.
        toastChannel.tryEmit(message)
    }
}
