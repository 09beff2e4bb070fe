/*
 * Coordinates incoming calls for the signed-in user. It reads control messages from conversations:
 * request signals become offers held in IncomingCallState, and cancel signals end the offer and
 * tell the call session manager that the peer left. When the user accepts, the repository's agree
 * request runs only while the same authenticated session is still current. A handoff job then
 * waits for the call session to end and clears the active call. All session-bound state (the call
 * scope, the handoff job and the keep-alive lease) sits behind one lock, and refreshState rebuilds
 * it whenever the session object changes identity; start() must run once to wire up the
 * collectors.
 */
package com.obdavex.chat.app.message

import android.os.SystemClock
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.call.IncomingCall
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.im.ImMessageManager
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallSessionManager
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState
import com.obdavex.chat.feature.message.call.presentation.CallToastViewModel
import app.connectivity.ApplicationScope
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import app.lifecycle.ActiveFlowHolder

/** 通话全局协调入口，管理来电邀请、接听后的交接、保活和通话信令。 */
@Singleton
internal class CallCoordinator @Inject constructor(
  private val messages: ImMessageManager,
  private val repository: CallRepository,
  private val sessions: CallSessionManager,
  private val applicationSessions: SessionRepository,
  private val foreground: ActiveFlowHolder,
  private val keepAlive: ImConnectionKeepAlive,
  private val feedback: CallToastViewModel,
  private val json: Json,
  @param:ApplicationScope private val applicationScope: CoroutineScope,
) {
  /**
   * Holds the pending offer and the active call, and runs expiry checks against the monotonic
   * elapsedRealtime clock rather than wall time.
   */
  private val callState = IncomingCallState(applicationScope, SystemClock::elapsedRealtime)
  /**
   * JVM monitors are reentrant, so refreshState and reconcileState can be called from inside other
   * synchronized(lock) blocks.
   */
  private val lock = Any()
  /**
   * This scope exists only while a session is authenticated, and cancelling it on a session change
   * also cancels pending reject sends and handoff jobs.
   */
  private var callScope: CoroutineScope? = null
  private var sessionState: SessionState? = null
  private var started = false
  /**
   * At most one lease is held at a time, and only while an authenticated session has an offer or
   * an active call.
   */
  private var keepAliveHandle: ImConnectionKeepAlive.KeepAliveLease? = null
  private var handoffJob: Job? = null
  private var handoffCall: IncomingCall? = null
  val incomingCall: StateFlow<IncomingCall?> = callState.offerStateFlow
  val callActive: StateFlow<Boolean> = callState.busyStateFlow

  /**
   * The expiry check runs first, so an offer whose time has run out is not reported as pending;
   * the match is by identity, not equality.
   */
  fun isPendingCall(call: IncomingCall): Boolean =
    synchronized(lock) {
      refreshState()
      callState.checkExpiry()
      incomingCall.value === call
    }

  /**
   * The owner session is captured up front, and agree is skipped with a failure if the session
   * changes before the callback runs; the finally block brings the lease and handoff into line
   * even on an exception or cancellation.
   */
  suspend fun accept(expectedCall: IncomingCall): CallDecision? {
    val owner = synchronized(lock) {
      refreshState()
      sessionState as? SessionState.Authenticated
    } ?: return null
    try {
      return callState.accept(expectedCall) {
        if (!isCurrentSessionState(owner)) return@accept ApiResult.Failure(ApiError.Unknown())
        // Refreshing after the network call notices a sign-out or account switch that happened
        // while agree was in flight.
        repository.agree(expectedCall.userId).also { refreshState() }
      }.also {
        if (it is CallDecision.Accepted) startAcceptedHandoff(it.call)
      }
    } finally {
      reconcileState()
    }
  }

  fun reject() {
    synchronized(lock) {
      refreshState()
      val startedSession = sessionState as? SessionState.Authenticated ?: return
      // takePendingOffer removes the offer, so a second reject call finds nothing and sends no
      // second cancel.
      val call = callState.takePendingOffer() ?: return
      val scope = callScope
      scope?.launch {
        if (!isCurrentSessionState(startedSession)) return@launch
        messages.sendMessage(
          MessageContent.Custom(
            if (call.type == CallType.Video) "CANCEL_VIDEOCALL" else "CANCEL_VOICECALL",
            json.encodeToString(JsonObject.serializer(), JsonObject(mapOf("roomId" to JsonPrimitive(call.roomId)))),
          ),
          ChatTarget.C2cTarget(call.userId),
        )
        // The session is checked again because sendMessage suspends and the session may have
        // changed meanwhile.
        if (isCurrentSessionState(startedSession)) repository.cancel(call.userId)
      }
      // With the offer gone and no active call, this releases the keep-alive lease.
      releaseStaleResources()
    }
  }

  fun start() {
    synchronized(lock) {
      // Repeated calls return here, so each collector below is launched only once.
      if (started) return
      started = true
      refreshState()
    }
    applicationScope.launch {
      // Every emission triggers a refresh, but refreshState does nothing unless the state object's
      // identity changed.
      applicationSessions.state.collect { refreshState() }
    }
    applicationScope.launch {
      foreground.activeFlow.collect {
        if (it) {
          refreshState()
          callState.checkExpiry()
        }
      }
    }
    applicationScope.launch {
      var previous: IncomingCall? = null
      incomingCall.collect { offer ->
        val oldOffer = previous
        // The first offer starts with previous null, so nothing is cleared then; later, A→null or
        // A→B clears the toast.
        if (oldOffer != null && offer !== oldOffer) feedback.clearMessage()
        previous = offer
      }
    }
    applicationScope.launch {
      // Any change to the offer or the active call rebalances the lease and drops handoffs for
      // calls that are no longer active.
      combine(incomingCall, callState.activeCallStateFlow) { _, _ -> }.collect {
        reconcileState()
      }
    }
    applicationScope.launch(Dispatchers.Main.immediate) {
      messages.conversationMessages().collect { record ->
        // Call signals arrive as control messages; the sender is the peer.
        val message = (record.element as? MessageContent.Control)?.let { Signal(record.senderId, it.classification, it.payload) }
          ?: return@collect
        synchronized(lock) {
          refreshState()
          sessionState as? SessionState.Authenticated
            ?: return@collect
          // Drops signals this user sent (from another device); only the peer's are for us.
          if (record.isSelf) return@collect
          if (message.type == CallType.Video.requestSignal || message.type == CallType.Voice.requestSignal) {
            handleIncomingCall(message.peerUserId, message.type, message.payload)
          } else if (message.type == "CANCEL_VIDEOCALL" || message.type == "CANCEL_VOICECALL") {
            val fields = parsePayload(message.payload)
            // Both key spellings are accepted; if neither is present, an empty roomId goes to
            // endCall and onPeerLeft as is.
            val roomId = fields.firstNonBlankField("roomId", "room_id")
            callState.endCall(message.peerUserId, roomId)
            sessions.onPeerLeft(message.peerUserId, roomId)
          }
          // A newly stored offer takes the keep-alive lease here.
          releaseStaleResources()
        }
      }
    }
  }

  private fun handleIncomingCall(peerUserId: String, type: String, payload: String) {
    if (peerUserId.isBlank()) return
    // Offers are ignored while a call session is already in progress.
    if (sessions.isInCall) return
    val fields = parsePayload(payload)
    val roomId = fields.firstNonBlankField("roomId")
    if (roomId.isBlank()) return
    callState.offer(
      IncomingCall(
        userId = peerUserId,
        roomId = roomId,
        type = if (type == CallType.Voice.requestSignal) CallType.Voice else CallType.Video,
        displayName = fields.firstNonBlankField("nick", "userName", "name").ifBlank { peerUserId },
        avatarUrl = fields.firstNonBlankField("avatar"),
        showFirstReceiveReward = fields.isTrueField("showFirstReceiveCallReward"),
        firstReceiveRewardTitle = fields.firstNonBlankField("firstReceiveCallRewardTitle"),
        firstReceiveRewardDescription = fields.firstNonBlankField("firstReceiveCallRewardDesc"),
        priceText = fields.firstNonBlankField("callPriceText"),
      ),
    )
  }

  /**
   * The session is compared by identity with the repository's current value. On a change, the old
   * scope, handoff and lease are torn down before the new session key and scope are installed.
   */
  private fun refreshState() {
    synchronized(lock) {
      val current = applicationSessions.state.value
      if (sessionState === current) return
      callScope?.coroutineContext?.get(Job)?.cancel()
      callScope = null
      handoffJob = null
      handoffCall = null
      keepAliveHandle?.release()
      keepAliveHandle = null
      callState.setSessionKey(null)
      sessionState = current
      val authenticated = current as? SessionState.Authenticated
      callState.setSessionKey(authenticated?.userId)
      feedback.clearMessage()
      if (authenticated != null) {
        // The SupervisorJob is a child of the application Job, so cancelling the application scope
        // ends it, while a failing child does not cancel its siblings.
        callScope = CoroutineScope(
          applicationScope.coroutineContext + SupervisorJob(applicationScope.coroutineContext[Job]),
        )
      }
    }
  }

  private fun isCurrentSessionState(session: SessionState.Authenticated): Boolean =
    synchronized(lock) {
      refreshState()
      sessionState === session
    }

  fun isCurrentCall(call: IncomingCall): Boolean =
    synchronized(lock) {
      refreshState()
      callState.activeCallStateFlow.value === call
    }

  private fun startAcceptedHandoff(call: IncomingCall) {
    synchronized(lock) {
      refreshState()
      // A stale accept is skipped when another call has since become active, or when the accepted
      // call was cleared.
      if (callState.activeCallStateFlow.value !== call) return
      handoffJob?.cancel()
      handoffCall = call
      val scope = callScope
      val job = scope?.launch(Dispatchers.Main.immediate, start = CoroutineStart.LAZY) {
        // 先等通话建立，再等通话结束；建立超时则不再清理接听状态
        withTimeout(HANDOFF_TIMEOUT_MS) {
          // The predicate ignores the emitted state and reads sessions.isInCall on each emission.
          sessions.stateFlow.first { sessions.isInCall }
        }
        sessions.stateFlow.first { it is CallState.Ended || it is CallState.Failed || it is CallState.Idle }
        callState.clearActiveCall(call)
        reconcileState()
      }
      job?.start()
      handoffJob = job
    }
  }

  private fun reconcileState() {
    synchronized(lock) {
      refreshState()
      releaseStaleResources()
    }
  }

  /**
   * Callers hold the lock. The handoff is dropped once its call stops being active, and the lease
   * follows the rule on keepAliveHandle.
   */
  private fun releaseStaleResources() {
    val call = handoffCall
    if (call != null && callState.activeCallStateFlow.value !== call) {
      handoffJob?.cancel()
      handoffJob = null
      handoffCall = null
    }
    val session = sessionState as? SessionState.Authenticated
    if (session == null || (incomingCall.value == null && callState.activeCallStateFlow.value == null)) {
      keepAliveHandle?.release()
      keepAliveHandle = null
      return
    }
    if (keepAliveHandle == null) keepAliveHandle = keepAlive.acquireLease(session.userId)
  }

  /**
   * Keys are tried in order; JsonNull yields null content and non-primitives are skipped, so
   * {"nick":"","name":"Li"} gives "Li", and a missing value gives "".
   */
  private fun JsonObject.firstNonBlankField(vararg names: String): String =
    names.firstNotNullOfOrNull { name ->
      (this[name] as? JsonPrimitive)?.contentOrNull?.takeIf(String::isNotBlank)
    }.orEmpty()

  private fun JsonObject.isTrueField(name: String): Boolean =
    (this[name] as? JsonPrimitive)?.contentOrNull?.lowercase() in setOf("1", "true")

  private fun parsePayload(payload: String): JsonObject {
    // Malformed or non-object payloads become an empty object, so later lookups simply find no
    // fields.
    return runCatching {
      val raw = json.parseToJsonElement(payload)
      // 载荷可能是被再次编码成字符串的 JSON
      val obj = if (raw is JsonPrimitive) json.parseToJsonElement(raw.content) else raw
      obj.jsonObject
    }.getOrDefault(JsonObject(emptyMap()))
  }

  /**
   * Holds the sender id, the control message's classification as the signal type, and its raw
   * payload.
   */
  private class Signal(val peerUserId: String, val type: String, val payload: String)

  private companion object {
    /** 接听后等待通话会话接管的时长。 */
    const val HANDOFF_TIMEOUT_MS = 60_000L
  }
}
