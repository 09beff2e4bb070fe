/*
 * Carries WeChat SDK auth responses back to a suspended login call. One continuation and its state
 * token are held under a lock: awaitLoginResult registers them, and handleAuthResponse maps a
 * SendAuth.Resp to a ThirdPartyLoginResult. The waiter is resumed only when the response state
 * matches. Continuations are detached inside the lock and resumed outside it, and only while still
 * active.
 */
package com.obdavex.chat.feature.auth.infrastructure.thirdparty.wechat

import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal object WeChatLoginResultDispatcher {
    private val lock = Any()

    /**
     * Only one login can wait at a time; a new registration displaces this one.
     */
    private var pendingContinuation: CancellableContinuation<ThirdPartyLoginResult>? = null
    private var pendingState: String = ""

    // Drops the pending continuation for [state] without resuming it.
    fun cancelPending(state: String) {
        synchronized(lock) {
            if (pendingState == state) {
                pendingState = ""
                pendingContinuation = null
            }
        }
    }

    fun completeIfStateMatches(
        state: String?,
        result: ThirdPartyLoginResult,
    ) {
        // Returns early when no login is pending or the state differs, such as a response from an
        // earlier attempt, so the current waiter stays in place.
        val continuation = synchronized(lock) {
            val continuation = pendingContinuation
            if (continuation == null || pendingState != state) {
                return
            }
            pendingState = ""
            pendingContinuation.also { pendingContinuation = null }
        }
        resume(continuation, result)
    }

    fun completeForState(
        state: String,
        result: ThirdPartyLoginResult,
    ) {
        val continuation = synchronized(lock) {
            // Unlike completeIfStateMatches, only the state is compared; a null pending
            // continuation passes through and resume ignores it.
            if (pendingState != state) return
            pendingState = ""
            pendingContinuation.also { pendingContinuation = null }
        }
        resume(continuation, result)
    }

    fun handleAuthResponse(response: BaseResp) {
        // Non-auth responses are ignored. ERR_OK with a blank code yields Failed, a user cancel
        // yields Cancelled, and any other error yields Failed.
        val sendAuthResponse = response as? SendAuth.Resp ?: return
        val result = if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            if (sendAuthResponse.code.isNotBlank()) {
                WeChatSupport.authCodeResult(sendAuthResponse.code)
            } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ThirdPartyLoginResult.Cancelled
            } else {
                ThirdPartyLoginResult.Failed
            }
        } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ThirdPartyLoginResult.Cancelled
        } else {
            ThirdPartyLoginResult.Failed
        }
        completeIfStateMatches(sendAuthResponse.state, result)
    }

    // Registers the continuation for [state]; a previously pending one is resumed as cancelled.
    fun awaitLoginResult(
        state: String,
        continuation: CancellableContinuation<ThirdPartyLoginResult>,
    ) {
        val previous = synchronized(lock) {
            val old = pendingContinuation
            pendingState = state
            pendingContinuation = continuation
            old
        }
        resume(previous, ThirdPartyLoginResult.Cancelled)
    }

    private fun resume(
        continuation: CancellableContinuation<ThirdPartyLoginResult>?,
        result: ThirdPartyLoginResult,
    ) {
        // isActive is false once cancelled or completed, so a cancelled or already-resumed
        // continuation is skipped.
        if (continuation?.isActive == true) {
            continuation.resume(result)
        }
    }
}
