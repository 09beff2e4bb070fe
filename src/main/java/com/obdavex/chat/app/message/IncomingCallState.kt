/*
 * Tracks at most one incoming call as it moves from offered, through an optional pending accept
 * request, to active, and publishes each stage as a StateFlow. All mutations run under a single
 * lock. A generation counter, bumped by setSessionKey, lets timeout jobs and in-flight accepts
 * detect that the session changed under them. Ended or expired calls are marked in
 * RecentCallTracker, and offer rejects any user and room that tracker still reports as recently
 * seen.
 */
package com.obdavex.chat.app.message

import com.obdavex.chat.core.network.ApiResult
import app.call.IncomingCall
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

internal class IncomingCallState(
    private val scope: CoroutineScope,
    private val nowMillis: () -> Long,
    private val timeoutMillis: Long = 60_000L
) {
    private val lock = Any()
    private val offerState = MutableStateFlow<IncomingCall?>(null)
    private val busyState = MutableStateFlow(false)
    private val activeCallState = MutableStateFlow<IncomingCall?>(null)
    private val callRecorder = RecentCallTracker(nowMillis = nowMillis)
    private var sessionKey: String? = null
    /**
     * Captured by each timeout job and PendingAccept so that work started under an earlier session
     * drops its result.
     */
    private var generation = 0L
    /**
     * releaseIfExpired compares against this value, so expiry also happens at the next locked
     * entry point, not only when the delayed job fires.
     */
    private var offeredAtMillis = 0L
    private var acceptJob: Job? = null
    private var pendingAccept: PendingAccept? = null

    val offerStateFlow: StateFlow<IncomingCall?> = offerState.asStateFlow()
    val busyStateFlow: StateFlow<Boolean> = busyState.asStateFlow()
    val activeCallStateFlow: StateFlow<IncomingCall?> = activeCallState.asStateFlow()

    init {
        // With a timeout of zero, the >= check in releaseIfExpired would expire every offer
        // immediately.
        require(timeoutMillis > 0)
    }

    fun setSessionKey(value: String?) {
        synchronized(lock) {
            // Blank keys normalise to null, which means no session, and offer and accept then
            // refuse.
            val next = value?.takeIf { it.isNotBlank() }
            if (sessionKey == next) return
            sessionKey = next
            // The generation is bumped before release, so a running timeout or an awaiting accept
            // sees the mismatch. The old session's offer is dropped unrecorded because the tracker
            // is cleared below.
            generation += 1
            release(recordCall = false)
            activeCallState.value = null
            callRecorder.clear()
        }
    }

    fun offer(call: IncomingCall): Boolean = synchronized(lock) {
        releaseIfExpired()
        if (sessionKey == null) return false
        if (call.userId.isBlank() || call.roomId.isBlank()) return false
        // An outstanding offer or an active call refuses any new call.
        if (offerState.value != null || activeCallState.value != null) return false
        if (callRecorder.wasRecentlySeen(call.userId, call.roomId)) return false
        offerState.value = call
        val now = nowMillis()
        offeredAtMillis = now
        val myGeneration = generation
        acceptJob = scope.launch(start = CoroutineStart.LAZY) {
            // Waits out the remaining timeout: with 60000 ms and 1500 ms elapsed, the delay is
            // 58500 ms. The release below happens only if the generation and the same offer object
            // are unchanged.
            delay((timeoutMillis - (nowMillis() - now)).coerceAtLeast(0L))
            synchronized(lock) {
                if (generation == myGeneration && offerState.value === call) {
                    release(recordCall = true)
                }
            }
        }.also { it.start() }
        true
    }

    /**
     * Hands over the current offer and records it so it is not offered again. Returns null while
     * an accept is in flight.
     */
    fun takePendingOffer(): IncomingCall? = synchronized(lock) {
        releaseIfExpired()
        if (pendingAccept != null) return@synchronized null
        val call = offerState.value ?: return@synchronized null
        release(recordCall = true)
        call
    }

    /**
     * Returns Accepted, or Rejected with the failure's error. Returns null if the offer is not
     * current, another accept is pending, or the request was cancelled. The request is created
     * lazily under the lock and started outside it, so operation runs without holding the lock.
     */
    suspend fun accept(
        call: IncomingCall,
        operation: suspend () -> ApiResult<Unit>
    ): CallDecision? = supervisorScope {
        val pending = synchronized(lock) {
            releaseIfExpired()
            // 同一例程覆盖后，旧的挂起 accept 不能再对新的 offer 产生副作用。
            if (sessionKey == null || offerState.value !== call || pendingAccept != null) return@supervisorScope null
            val currentGeneration = generation
            PendingAccept(
                call = call,
                generation = currentGeneration,
                request = async(start = CoroutineStart.LAZY) { operation() }
            ).also {
                pendingAccept = it
                busyState.value = true
            }
        }
        pending.request.start()
        try {
            val result = pending.request.await()
            // A caller cancelled while awaiting throws here, before any state changes.
            currentCoroutineContext().ensureActive()
            synchronized(lock) {
                releaseIfExpired()
                // endCall 会把 pendingAccept 清空；就绪结果只能代表已不可见的过期 offer。
                if (pendingAccept !== pending || generation != pending.generation || offerState.value !== pending.call) {
                    null
                } else when (result) {
                    is ApiResult.Success -> {
                        // On Success, the timeout job stops and the call moves from offer to
                        // active. On Failure, the offer stays, so a retry is possible once finally
                        // clears the slot.
                        acceptJob?.cancel()
                        acceptJob = null
                        activeCallState.value = pending.call
                        offerState.value = null
                        CallDecision.Accepted(pending.call)
                    }

                    is ApiResult.Failure -> CallDecision.Rejected(pending.call, result.error)
                }
            }
        } catch (error: CancellationException) {
            // If release cancelled only the request, the caller is still active and gets null.
            currentCoroutineContext().ensureActive()
            null
        } finally {
            // The slot is cleared only if it still holds this request, so a newer accept is
            // untouched.
            clearPending(pending)
        }
    }

    /**
     * A blank roomId still releases matching calls but is not recorded. Returns Unit on every
     * path.
     */
    fun endCall(userId: String, roomId: String): Unit? = synchronized(lock) {
        if (sessionKey == null || userId.isBlank()) return@synchronized Unit
        if (roomId.isNotBlank()) callRecorder.markCall(userId, roomId)
        offerState.value?.takeIf { it.matches(userId, roomId) }?.let { release(recordCall = true) }
        activeCallState.value?.takeIf { it.matches(userId, roomId) }?.also {
            callRecorder.markCall(it.userId, it.roomId)
        }?.let { activeCallState.value = null }
        Unit
    }

    fun clearActiveCall(expectedCall: IncomingCall): Unit? {
        // 活跃页面只能结束自己拥有的通话，不能清除循环重新接受的新通话。
        return synchronized(lock) {
            val current = activeCallState.value ?: return@synchronized null
            if (current !== expectedCall) return@synchronized null
            callRecorder.markCall(current.userId, current.roomId)
            activeCallState.value = null
            Unit
        }
    }

    /**
     * Must be called with the lock held.
     */
    private fun release(recordCall: Boolean) {
        // 仅在需要时把当前 offer 记入最近通话，避免重复弹出。
        if (recordCall) {
            offerState.value?.let { callRecorder.markCall(it.userId, it.roomId) }
        }
        offerState.value = null
        acceptJob?.cancel()
        acceptJob = null
        val pending = pendingAccept
        pendingAccept = null
        busyState.value = false
        pending?.request?.cancel()
    }

    fun checkExpiry() {
        synchronized(lock) {
            releaseIfExpired()
        }
    }

    private fun releaseIfExpired() {
        // Example: an offer made at 1000 with a timeout of 60000 expires once nowMillis reaches
        // 61000.
        if (offerState.value != null && nowMillis() - offeredAtMillis >= timeoutMillis) {
            release(recordCall = true)
        }
    }

    private fun clearPending(pending: PendingAccept) {
        synchronized(lock) {
            if (pendingAccept === pending) {
                pendingAccept = null
                busyState.value = false
            }
        }
    }

    /**
     * A blank roomId matches any room of that user.
     */
    private fun IncomingCall.matches(userId: String, roomId: String): Boolean =
        this.userId == userId && (roomId.isBlank() || this.roomId == roomId)

    /**
     * Compared by identity, which ties an awaiting accept to its exact request.
     */
    private class PendingAccept(
        val call: IncomingCall,
        val generation: Long,
        val request: Deferred<ApiResult<Unit>>
    )
}
