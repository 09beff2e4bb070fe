/*
 * Runs one voice or video call screen: it reuses the room id it is given or creates a room,
 * fetches call credentials, starts the RTC session and, for an outgoing call, resends an invite
 * signal until the call leaves the joining or calling state. Every CallSessionManager state is
 * copied into one CallUiState flow. The Connected and Ended transitions start or stop the balance
 * polling, the assistant refresh, the invite loop and the IM keep-alive lease. IM conversation
 * messages feed a capped assistant feed of transcripts, risk warnings and gifts, which the
 * assistant, translation and explanation requests read and update by item id. One-shot navigation
 * goes out through a buffered event channel, every coroutine is started through accountLifetime,
 * and initialize must run once before anything else happens.
 */
package com.obdavex.chat.feature.message.call.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.CallAssistantUtterance
import chat.PurchaseState
import chat.TextGenerationState
import chat.TranslationState
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.im.ImMessageManager
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.media.AlphaVideoAssetCache
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.feature.message.call.application.CallAccountLifetime
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.call.domain.CallBalanceStatus
import com.obdavex.chat.feature.message.call.domain.CallEndReason
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallSessionManager
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.message.chat.presentation.ChatGiftAnimation
import com.obdavex.chat.feature.message.chat.presentation.RedBeanAmounts
import com.tencent.rtmp.ui.TXCloudVideoView
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.connectivity.ApplicationScope
import app.chat.im.ChatTarget
import app.chat.im.ImConversationProfile
import app.chat.im.MessageContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.chat.remote.ChatLoveAssistantExplainRequestDto
import app.chat.remote.ChatLoveAssistantRecentMessageDto
import app.chat.remote.ChatMessageTranslationRequestDto
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class CallViewModel @Inject internal constructor(
    private val repository: CallRepository,
    private val chatRepository: ChatRepository,
    private val alphaVideoAssetCache: AlphaVideoAssetCache,
    private val sessions: CallSessionManager,
    accountSessions: SessionRepository,
    private val keepAlive: ImConnectionKeepAlive,
    private val messages: ImMessageManager,
    private val config: AppConfigRepository,
    private val json: Json,
    private val feedbackManager: CallToastViewModel,
    @ApplicationScope private val applicationScope: CoroutineScope,
) : ViewModel() {
    /**
     * The single mutable screen state; every change goes through update with copy, so coroutines
     * that change different fields do not overwrite each other.
     */
    private val mutableUiState = MutableStateFlow(CallUiState())
    val uiState: StateFlow<CallUiState> = mutableUiState.asStateFlow()

    /**
     * Buffered, so trySend from non-suspending code such as initialize, onRemoteHangupFor and the
     * payment emitters can queue an event without waiting; receiveAsFlow hands each event to only
     * one collector.
     */
    private val events = Channel<CallEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    /**
     * Held from initialize until the RTC start attempt ends, or until an error, a hang-up, a
     * remote end or onCleared; releaseKeepAlive sets it to null, so releasing it again does
     * nothing.
     */
    private var keepAliveLease: ImConnectionKeepAlive.KeepAliveLease? = null

    /**
     * Built on viewModelScope with onRemoteHangupFor as its callback; every coroutine in this
     * class is started through its launch or launchCleanup.
     */
    private val accountLifetime = CallAccountLifetime(
        accountSessions,
        viewModelScope,
        ::onRemoteHangupFor,
    )

    /**
     * Set on the first initialize call and never cleared, so later calls return at once.
     */
    private var initialized = false
    /**
     * Each slot holds at most one running job; starting a new one cancels the old one or checks
     * whether it is still active, and Ended, hangUp and onCleared cancel them.
     */
    private var inviteJob: Job? = null
    private var balanceJob: Job? = null
    private var controlsJob: Job? = null
    private var assistantRefreshJob: Job? = null
    private var assistantJob: Job? = null
    private var pendingJob: Job? = null
    private var hangUpJob: Job? = null
    /**
     * Set by hangUp, syncRemoteEnd and onRemoteHangupFor; prepareAndEnter checks it between
     * awaits, so a call hung up during setup never reaches startCall, and syncRemoteEnd checks it
     * so the server end request goes out once.
     */
    private var ended = false
    /**
     * Set on the first Connected state and never cleared; syncRemoteEnd only reports calls that
     * really connected.
     */
    private var connected = false
    /**
     * Makes the quota check and assistant start run only on the first Connected emission.
     */
    private var assistantStarted = false

    init {
        sessions.resetIfIdle()
        accountLifetime.launch {
            // Each session state is copied into the UI state first; the when block then handles
            // the only two transitions that carry side effects.
            sessions.stateFlow.collect { state ->
                mutableUiState.update { it.copy(sessionState = state) }
                when (state) {
                    is CallState.Connected -> {
                        // Connected stops the invites because the peer has answered; the assistant
                        // and balance starters guard themselves, so a repeated Connected emission
                        // starts nothing twice.
                        connected = true
                        inviteJob?.cancel()
                        startAssistantAfterConnected()
                        startBalanceChecks()
                    }

                    is CallState.Ended -> {
                        // Runs before the jobs are cancelled; it sends an end request only when
                        // this side has not already ended the call and the call had connected.
                        syncRemoteEnd()
                        inviteJob?.cancel()
                        balanceJob?.cancel()
                        assistantRefreshJob?.cancel()
                        assistantJob?.cancel()
                        releaseKeepAlive()
                        // If hangUp already queued its own finish, that timer is kept. Otherwise
                        // the screen finishes REMOTE_END_FINISH_DELAY_MS (1200 ms) after the end,
                        // and any earlier pendingJob is cancelled so this path queues only one
                        // finish.
                        if (hangUpJob?.isActive != true) {
                            pendingJob?.cancel()
                            pendingJob = accountLifetime.launch {
                                delay(REMOTE_END_FINISH_DELAY_MS)
                                events.send(CallEvent.Finish)
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
        // Only the two video-readiness flags come from the session's UI state; every other
        // CallUiState field is owned by this class.
        accountLifetime.launch {
            sessions.uiStateFlow.collect { state ->
                mutableUiState.update {
                    it.copy(
                        localVideoReady = state.localVideoReady,
                        remoteVideoReady = state.remoteVideoReady,
                    )
                }
            }
        }
        accountLifetime.launch {
            messages.conversationMessages().collect { message ->
                // Call events come as IM control messages; a classification the IM core does not
                // list arrives as Unsupported with the same payload.
                val payload = when (val element = message.element) {
                    is MessageContent.Control -> element.payload
                    is MessageContent.Unsupported -> element.rawPayload
                    else -> return@collect
                }
                // parseEvent accepts a JSON object or a JSON string holding one; a payload whose
                // businessType or business_type differs from TRANSCONT_BUSINESS_TYPE is ignored.
                if (firstStringField(parseEvent(payload), "businessType", "business_type") ==
                    TRANSCONT_BUSINESS_TYPE
                ) {
                    // The IM message id becomes the fallback item id when the payload carries no
                    // utterance id.
                    onCallEvent(payload, message.messageId)
                }
            }
        }
        // A second, independent subscription to the same conversation messages that handles only
        // gift content.
        accountLifetime.launch {
            messages.conversationMessages().collect { message ->
                // Only the peer's gift messages; a sent gift is added by purchaseGift.
                val gift = message.element as? MessageContent.Gift ?: return@collect
                // uiState.userId is the call peer, so this keeps gifts sent by the peer and drops
                // anything flagged as the local user's own.
                if (message.senderId != mutableUiState.value.userId || message.isSelf) return@collect
                addGiftItem(
                    message.messageId,
                    false,
                    gift.imageUrl,
                    gift.count,
                    gift.animationUrl,
                )
            }
        }
    }

    fun initialize(
        userId: String,
        roomId: String,
        type: CallType,
        displayName: String,
        avatarUrl: String,
        initialEntry: Boolean,
        showFirstReceiveReward: Boolean,
        firstReceiveRewardTitle: String,
        firstReceiveRewardDescription: String,
        priceText: String,
    ) {
        // Every call after the first is ignored.
        if (initialized) return

        initialized = true
        // When the account lifetime is not current, the screen finishes at once without taking a
        // lease; initialized stays true, so a retry does nothing either.
        if (!accountLifetime.isCurrent()) {
            events.trySend(CallEvent.Finish)
            return
        }
        // checkNotNull throws if accountId is null even after isCurrent returned true.
        keepAliveLease = keepAlive.acquireLease(checkNotNull(accountLifetime.accountId))
        feedbackManager.clearMessage()
        // A blank displayName falls back to the peer id, the speaker starts on only for video
        // calls, and isIncoming comes from initialEntry.
        mutableUiState.value = CallUiState(
            userId = userId,
            roomId = roomId,
            type = type,
            displayName = displayName.ifBlank { userId },
            avatarUrl = avatarUrl,
            isIncoming = initialEntry,
            isSpeakerEnabled = type == CallType.Video,
            showFirstReceiveReward = showFirstReceiveReward,
            firstReceiveRewardTitle = firstReceiveRewardTitle,
            firstReceiveRewardDescription = firstReceiveRewardDescription,
            priceText = priceText,
        )
        accountLifetime.launch {
            prepareAndEnter(roomId)
        }
    }

    /**
     * Uses one snapshot of the state for userId, type and isIncoming. A blank existingRoomId means
     * an outgoing call whose room is created by repository.start; when that fails, the error is
     * shown and setup stops.
     */
    private suspend fun prepareAndEnter(existingRoomId: String) {
        val current = mutableUiState.value
        accountLifetime.ensureCurrent()
        if (ended) return
        val resolvedRoomId = if (existingRoomId.isNotBlank()) {
            existingRoomId
        } else {
            val started = repository.start(current.userId, current.type)
            accountLifetime.ensureCurrent()
            when (started) {
                is ApiResult.Success -> started.data.roomId
                is ApiResult.Failure -> {
                    showCallError(started.error)
                    return
                }
            }
        }
        // Checked again after the room step because hangUp may have set ended while start was
        // suspended.
        accountLifetime.ensureCurrent()
        if (ended) return
        mutableUiState.update { it.copy(roomId = resolvedRoomId) }
        // Credentials are requested for the peer's userId.
        val result = repository.credentials(current.userId)
        accountLifetime.ensureCurrent()
        when (result) {
            is ApiResult.Success -> {
                val credentials = result.data
                if (ended) return
                // Server name and avatar replace the navigation values only when they are
                // non-blank; the quota stored here lets startAssistantAfterConnected skip its own
                // quota request.
                mutableUiState.update {
                    it.copy(
                        displayName = credentials.displayName.ifBlank { it.displayName },
                        avatarUrl = credentials.avatarUrl.ifBlank { it.avatarUrl },
                        age = credentials.age,
                        gender = credentials.gender,
                        automaticTextTranslation = credentials.automaticTextTranslation,
                        assistantQuotaAvailable = credentials.hasCallAssistantQuota,
                    )
                }
                // The finally block releases the lease whether startCall returns or throws.
                try {
                    sessions.startCall(
                        resolvedRoomId,
                        current.type,
                        credentials,
                        current.userId,
                        current.isIncoming,
                        checkNotNull(accountLifetime.accountId),
                    )
                } finally {
                    // The IM keep-alive is only held until the RTC start attempt is done.
                    releaseKeepAlive()
                }
                // When the session is not in a call after startCall, neither text recognition nor
                // the invite loop is started.
                if (!sessions.isInCall) return
                // Launched on its own so the invite loop does not wait for it; its result is not
                // read.
                accountLifetime.launch {
                    repository.beginAiTextRecognition(current.userId)
                }
                // Only the caller side sends invites.
                if (!current.isIncoming) {
                    startInviteLoop(resolvedRoomId)
                }
            }

            is ApiResult.Failure -> showCallError(result.error)
        }
    }

    /**
     * Resolves the source into a cached local file and returns its absolute path; a failure passes
     * through the Result unchanged.
     */
    suspend fun prepareGiftAnimation(source: String): Result<String> =
        alphaVideoAssetCache.prepare(source).map { it.absolutePath }

    /**
     * Resends the invite about once a second for up to MAX_INVITE_ATTEMPTS (60, roughly a minute
     * plus send time). The loop stops early when the state is neither joining nor calling.
     * Connected also cancels this job.
     */
    private fun startInviteLoop(roomId: String) {
        // Any earlier loop is cancelled, so only one invite sequence runs.
        inviteJob?.cancel()
        inviteJob = accountLifetime.launch {
            repeat(MAX_INVITE_ATTEMPTS) {
                accountLifetime.ensureCurrent()
                // Checked before every send; once isJoiningOrCalling returns false, the loop ends
                // without hanging up.
                if (!isJoiningOrCalling(sessions.stateFlow.value)) return@launch
                val current = mutableUiState.value
                val self = config.config.value
                // The nickname and avatar are the local user's from config, blank when config is
                // not loaded yet; the reward and price texts come from initialize.
                val payload = buildJsonObject {
                    put("roomId", roomId)
                    put("nick", self?.nickname.orEmpty())
                    put("avatar", self?.avatar.orEmpty())
                    put("showFirstReceiveCallReward", current.showFirstReceiveReward)
                    put("firstReceiveCallRewardTitle", current.firstReceiveRewardTitle)
                    put("firstReceiveCallRewardDesc", current.firstReceiveRewardDescription)
                    put("callPriceText", current.priceText)
                }
                // The signal name comes from the call type's requestSignal, and the payload is
                // sent as an encoded JSON string to the peer.
                messages.sendMessage(
                    MessageContent.Custom(
                        current.type.requestSignal,
                        json.encodeToString(JsonObject.serializer(), payload),
                    ),
                    ChatTarget.C2cTarget(current.userId),
                )
                delay(1_000)
            }
            // After all 60 attempts with the state still joining or calling, the call is hung up,
            // and hangUp then takes its recharge or cancel branch.
            if (isJoiningOrCalling(sessions.stateFlow.value)) {
                hangUp()
            }
        }
    }

    /**
     * Uses the quota from the credentials when present; otherwise it makes one assistantQuota
     * request, and a failure leaves it null.
     */
    private fun startAssistantAfterConnected() {
        if (assistantStarted) return
        assistantStarted = true
        accountLifetime.launch {
            val quota = mutableUiState.value.assistantQuotaAvailable ?: when (
                val result =
                    repository.assistantQuota(mutableUiState.value.userId)
            ) {
                is ApiResult.Failure -> null
                is ApiResult.Success -> result.data
            }
            // Only an explicit false hides the assistant. For example, a failed quota request
            // gives null, so the panel shows, the loop starts, and requestAssistant proceeds
            // because it too blocks only on false.
            mutableUiState.update {
                it.copy(assistantPanelVisible = quota != false, assistantQuotaAvailable = quota)
            }
            if (quota != false) {
                startAssistantRefreshLoop()
            }
        }
    }

    private fun startAssistantRefreshLoop() {
        // A second loop is never started while one is active.
        if (assistantRefreshJob?.isActive == true) return
        // The first refresh comes one interval (30 s) after start, then one every 30 s; the loop
        // ends on its own once assistantPanelVisible turns false.
        assistantRefreshJob = accountLifetime.launch {
            delay(ASSISTANT_REFRESH_INTERVAL_MS)
            while (mutableUiState.value.assistantPanelVisible) {
                requestAssistant()
                delay(ASSISTANT_REFRESH_INTERVAL_MS)
            }
        }
    }

    private fun startBalanceChecks() {
        if (balanceJob?.isActive == true) return
        balanceJob?.cancel()
        // Polls every 10 s, the first check 10 s after connecting. A failed check is ignored and
        // polling continues; Exhausted hangs up and stops; Low shows a message with a
        // renew-duration payment source.
        balanceJob = accountLifetime.launch {
            while (true) {
                delay(BALANCE_CHECK_INTERVAL_MS)
                val current = mutableUiState.value
                // An Ended session stops the polling before the request is made.
                if (sessions.stateFlow.value is CallState.Ended) return@launch
                accountLifetime.ensureCurrent()
                val result = repository.check(current.userId)
                accountLifetime.ensureCurrent()
                when (result) {
                    is ApiResult.Failure -> Unit
                    is ApiResult.Success -> when (result.data.status) {
                        CallBalanceStatus.Exhausted -> {
                            hangUp()
                            return@launch
                        }
                        CallBalanceStatus.Low -> feedbackManager.showMessage(
                            result.data.message,
                            createPaymentSource(PaymentEntryCode.CALL_RENEW_DURATION, current.userId),
                        )
                        CallBalanceStatus.Sufficient -> Unit
                    }
                }
            }
        }
    }

    fun hangUp() {
        // Returns when the account is not current, an end is already under way, or the session has
        // ended, so repeated taps run one teardown.
        if (!accountLifetime.isCurrent() ||
            mutableUiState.value.isEnding ||
            sessions.stateFlow.value is CallState.Ended
        ) {
            return
        }
        feedbackManager.clearMessage()
        val current = mutableUiState.value
        inviteJob?.cancel()
        balanceJob?.cancel()
        // Read from the UI state before teardown; it later chooses between a cancel request and an
        // end request.
        val wasConnected = current.sessionState is CallState.Connected
        // Set before any suspension, so prepareAndEnter and syncRemoteEnd see the local hang-up.
        ended = true
        releaseKeepAlive()
        mutableUiState.update {
            it.copy(
                transitionNotice = CallTransitionNotice.Ending,
                isEnding = true,
            )
        }
        // When shouldShowRecharge holds for the earlier and current session states, endCall is not
        // called here: the screen finishes after 650 ms, and a cancel request goes out only if
        // both the peer id and the room id are known.
        if (shouldShowRecharge(current.sessionState, sessions.stateFlow.value)) {
            hangUpJob?.cancel()
            hangUpJob = accountLifetime.launch {
                delay(HANG_UP_FINISH_DELAY_MS)
                events.send(CallEvent.Finish)
            }
            if (current.userId.isNotBlank() && current.roomId.isNotBlank()) {
                accountLifetime.launchCleanup(applicationScope) {
                    repository.cancel(current.userId)
                }
            }
        } else {
            // In the other branch, the RTC session ends now, a CANCEL_VIDEOCALL or
            // CANCEL_VOICECALL signal carrying the room id goes to the peer, and the screen
            // finishes after 1500 ms.
            sessions.endCall()
            hangUpJob?.cancel()
            hangUpJob = accountLifetime.launch {
                delay(CANCEL_FINISH_DELAY_MS)
                events.send(CallEvent.Finish)
            }
            accountLifetime.launchCleanup(applicationScope) {
                messages.sendMessage(
                    MessageContent.Custom(
                        if (current.type == CallType.Video) "CANCEL_VIDEOCALL" else "CANCEL_VOICECALL",
                        "{\"roomId\":\"" + current.roomId + "\"}",
                    ),
                    ChatTarget.C2cTarget(current.userId),
                )
                accountLifetime.ensureCurrent()
                // A hang-up while still ringing sends cancel; a hang-up after the call connected
                // sends end.
                if (!wasConnected) {
                    repository.cancel(current.userId)
                } else {
                    repository.end(current.userId)
                }
            }
        }
    }

    /**
     * Reports an end that this side did not start, at most once, and only for a connected call
     * with a known peer id; setting ended blocks a second report.
     */
    private fun syncRemoteEnd() {
        if (!accountLifetime.isCurrent() || ended || !connected) return
        ended = true
        val userId = mutableUiState.value.userId
        if (userId.isNotBlank()) {
            accountLifetime.launchCleanup(applicationScope) { repository.end(userId) }
        }
    }

    /**
     * Passed to CallAccountLifetime as its callback. It forces the UI to Ended with reason Local
     * and isEnding, tells the session manager, and finishes at once without the delays the other
     * end paths use.
     */
    private fun onRemoteHangupFor(accountId: String?) {
        ended = true
        releaseKeepAlive()
        feedbackManager.clearMessage()
        sessions.onSessionEnded(accountId, mutableUiState.value.roomId)
        mutableUiState.update {
            it.copy(
                sessionState = CallState.Ended(CallEndReason.Local),
                isEnding = true,
            )
        }
        events.trySend(CallEvent.Finish)
    }

    fun toggleMute() {
        if (accountLifetime.isCurrent()) {
            // The new value is written through to the session manager.
            val muted = !mutableUiState.value.isMicrophoneMuted
            sessions.setMuted(muted)
            mutableUiState.update { it.copy(isMicrophoneMuted = muted) }
        }
    }

    fun toggleSpeaker() {
        if (accountLifetime.isCurrent()) {
            // Same pattern as toggleMute: the new value goes to the session first, then into the
            // UI state.
            val speaker = !mutableUiState.value.isSpeakerEnabled
            sessions.setSpeakerOn(speaker)
            mutableUiState.update { it.copy(isSpeakerEnabled = speaker) }
        }
    }

    fun switchMode() {
        if (accountLifetime.isCurrent()) {
            // Only the session's camera changes; no UI field is updated.
            sessions.toggleCamera()
        }
    }

    private fun onCallEvent(
        payload: String,
        fallbackId: String,
    ) {
        // For each field group, the names are tried in the listed order and the first non-blank
        // value wins, so camelCase keys take precedence over snake_case ones.
        val data = parseEvent(payload)
        val eventType = firstStringField(data, "eventType", "event_type")
        val sourceText = firstStringField(
            data,
            "sourceText",
            "source_text",
            "originText",
            "origin_text",
            "asrText",
            "asr_text",
            "text",
        )
        val translation = firstStringField(
            data,
            "translation",
            "translatedText",
            "translated_text",
            "transText",
            "trans_text",
            "content",
        )
        val riskWarning = firstStringField(
            data,
            "riskWarning",
            "risk_warning",
            "riskAlert",
            "risk_alert",
            "risk",
        )
        // Prefers an id from the payload, then the IM message id, then a nanoTime-based id, so
        // every item gets a non-blank id.
        val messageId =
            firstStringField(data, "utteranceId", "utterance_id", "segmentId", "segment_id", "msgId", "id")
                .ifBlank { fallbackId }
                .ifBlank { "call_${System.nanoTime()}" }
        when (eventType) {
            "CALL_RISK_WARNING" -> {
                // The warning text falls back from the risk field to the translation, then to the
                // source; a warning with no text is dropped. These are marked as safety risks,
                // unlike the warnings from the assistant.
                val warning = riskWarning
                    .ifBlank { translation }
                    .ifBlank { sourceText }
                if (warning.isNotBlank()) {
                    applyRiskWarning(messageId, warning, isSafetyRisk = true)
                }
            }

            else -> {
                // A transcript needs some text; with no source the translation is used, so
                // {"translation":"hi"} gives source and translation both "hi", and an event with
                // neither is dropped.
                val source = sourceText.ifBlank { translation }
                if (source.isBlank()) return
                val item = ChatItem.Transcript(
                    id = messageId,
                    isSelf = setOf("user", "my", "self")
                        .contains(firstStringField(data, "speaker", "sender_role")),
                    sourceText = source,
                    translation = translation,
                    explanation = firstStringField(
                        data,
                        "explanation",
                        "explain",
                        "naturalMeaning",
                        "natural_meaning",
                    ),
                    language = firstStringField(
                        data,
                        "language",
                        "sourceLanguage",
                        "source_language",
                        "srcLang",
                        "src_lang",
                    ),
                    sentAtMillis = firstLongField(data, "sentAt", "sent_at") ?: System.currentTimeMillis(),
                    showTranslation = mutableUiState.value.automaticTextTranslation &&
                        translation.isNotBlank(),
                )
                // The duplicate check and the append run inside one update, so they are atomic.
                // The feed keeps the newest 24 items: 24 items plus one new item makes 25, and
                // takeLast drops the oldest.
                mutableUiState.update { state ->
                    if (state.assistantFeed.any { it.itemId == messageId }) return@update state
                    state.copy(
                        assistantFeed = (state.assistantFeed + item).takeLast(MAX_TRANSCRIPT_ITEMS),
                    )
                }
                // Each new transcript triggers a non-forced request, which is skipped while
                // another request is still running.
                if (mutableUiState.value.assistantPanelVisible) {
                    requestAssistant()
                }
            }
        }
    }

    fun requestAssistant(force: Boolean = false) {
        val current = mutableUiState.value
        val transcripts = transcriptEntries
        // Nothing is sent when the feed has no transcripts or the quota is explicitly false.
        if (transcripts.isEmpty() || current.assistantQuotaAvailable == false) return
        // A non-forced call yields to a running request; a forced call cancels it and starts again
        // with the current transcripts.
        if (!force && assistantJob?.isActive == true) return
        assistantJob?.cancel()
        assistantJob = accountLifetime.launch {
            mutableUiState.update { it.copy(assistantLoading = true) }
            val language = Locale.getDefault().toLanguageTag()
            val utterances = transcripts.map {
                CallAssistantUtterance(
                    id = it.id,
                    isSelf = it.isSelf,
                    sourceText = it.sourceText,
                    translation = it.translation,
                    explanation = it.explanation,
                    language = it.language,
                    sentAtMillis = it.sentAtMillis,
                )
            }
            when (
                val result = repository.loadAssistant(
                    current.userId,
                    current.roomId,
                    current.type,
                    language,
                    utterances,
                )
            ) {
                is ApiResult.Failure -> {
                    // Only a forced, user-started request shows a toast on failure; background
                    // refreshes fail silently.
                    if (force) {
                        feedbackManager.showToast(CallToastMessage.AssistantUnavailable)
                    }
                }

                is ApiResult.Success -> {
                    val assistant = result.data
                    // The id comes from the text's hashCode, so the same warning text is added
                    // only once, while applyRiskWarning still shows the panel again.
                    assistant.riskWarning
                        .takeUnless { it.isBlank() }
                        ?.let { warning ->
                            applyRiskWarning(
                                "assistant_risk_${warning.hashCode()}",
                                warning,
                                isSafetyRisk = false,
                            )
                        }
                    mutableUiState.update {
                        it.copy(
                            assistantTopics = assistant.topics,
                            assistantQuotaAvailable = assistant.hasQuota
                                ?: it.assistantQuotaAvailable,
                        )
                    }
                }
            }
            // A job cancelled by a forced restart never reaches this reset; the replacing job has
            // already set loading to true.
            mutableUiState.update { it.copy(assistantLoading = false) }
        }
    }

    fun requestAiAssistantPayment() {
        // No event is sent when the peer id is blank.
        emitPaymentRequest(
            PaymentEntryCode.CALL_AI_ASSISTANT,
            mutableUiState.value.userId
        )
    }

    fun requestGiftPayment() {
        // The gift sheet closes before the wallet notice is sent.
        feedbackManager.clearMessage()
        mutableUiState.update { it.copy(isGiftSheetVisible = false) }
        emitPaymentNotice(
            PaymentEntryCode.CALL_GIFT,
            mutableUiState.value.userId
        )
    }

    fun toggleTranscriptTranslation(id: String) {
        val item = findTranscriptItem(id) ?: return
        // An existing translation is only shown or hidden locally, with no request.
        if (item.translation.isNotBlank()) {
            updateTranscriptEntry(id) { it.copy(showTranslation = !it.showTranslation) }
            return
        }
        // isTranslating stops repeated taps from sending duplicate requests.
        if (item.isTranslating) return
        accountLifetime.launch {
            updateTranscriptEntry(id) { it.copy(isTranslating = true) }
            val current = mutableUiState.value
            // The transcript id is sent as both messageId and msgId, and senderId is the peer id
            // for both directions; senderRole carries the direction.
            val result = chatRepository.translateMessage(
                ChatMessageTranslationRequestDto(
                    otherNum = current.userId,
                    messageId = id,
                    msgId = id,
                    messageType = "TEXT",
                    text = item.sourceText,
                    content = item.sourceText,
                    senderId = current.userId,
                    senderRole = if (item.isSelf) "user" else "other",
                ),
            )
            when (result) {
                is ApiResult.Failure -> feedbackManager.showToast(CallToastMessage.TranslationFailed)
                is ApiResult.Success -> when (val state = result.data) {
                    is TranslationState.Translated -> {
                        updateTranscriptEntry(id) {
                            it.copy(
                                translation = state.text,
                                showTranslation = true,
                            )
                        }
                    }

                    // NotNeeded leaves the item unchanged, and VipRequired opens the translate VIP
                    // flow.
                    TranslationState.NotNeeded -> Unit
                    TranslationState.VipRequired ->
                        emitPaymentRequest(
                            PaymentEntryCode.CALL_TRANSLATE,
                            current.userId,
                        )
                }
            }
            // Runs after every outcome that is not a cancellation, so the spinner clears on
            // failure too.
            updateTranscriptEntry(id) { it.copy(isTranslating = false) }
        }
    }

    fun toggleTranscriptExplanation(id: String) {
        val item = findTranscriptItem(id) ?: return
        // Same pattern as translation: an existing explanation only toggles visibility, and
        // isExplaining stops duplicate requests.
        if (item.explanation.isNotBlank()) {
            updateTranscriptEntry(id) {
                it.copy(showExplanation = !it.showExplanation)
            }
            return
        }
        if (item.isExplaining) return
        accountLifetime.launch {
            updateTranscriptEntry(id) {
                it.copy(isExplaining = true)
            }
            val current = mutableUiState.value
            val language = Locale.getDefault().toLanguageTag()
            // The last 12 transcripts go as context; own lines use the local user number from
            // config (blank when config is absent), and peer lines use the peer id.
            val recent = transcriptEntries
                .takeLast(12)
                .map {
                    ChatLoveAssistantRecentMessageDto(
                        messageId = it.id,
                        senderId = if (it.isSelf) {
                            config.config.value?.userNum.orEmpty()
                        } else {
                            current.userId
                        },
                        objectType = if (it.isSelf) "my" else "other",
                        sentAt = it.sentAtMillis.toString(),
                        messageType = "TEXT",
                        text = it.sourceText,
                    )
                }
            // The device language is sent as the explain, source and target language alike.
            val result = chatRepository.explainLoveAssistantMessage(
                ChatLoveAssistantExplainRequestDto(
                    userId = current.userId,
                    messages = recent,
                    messageId = id,
                    messageType = "TEXT",
                    sourceText = item.sourceText,
                    originText = item.sourceText,
                    sentAt = item.sentAtMillis.toString(),
                    explainLanguage = language,
                    sourceLanguage = language,
                    targetLanguage = language,
                ),
            )
            when (result) {
                is ApiResult.Failure -> feedbackManager.showToast(CallToastMessage.ExplanationFailed)
                is ApiResult.Success -> when (val state = result.data) {
                    is TextGenerationState.Completed ->
                        updateTranscriptEntry(id) {
                            it.copy(
                                explanation = state.text,
                                showExplanation = true,
                            )
                        }

                    // VipRequired opens the AI-assistant VIP flow.
                    TextGenerationState.VipRequired ->
                        emitPaymentRequest(
                            PaymentEntryCode.CALL_AI_ASSISTANT,
                            current.userId,
                        )
                }
            }
            updateTranscriptEntry(id) { it.copy(isExplaining = false) }
        }
    }

    fun refreshGifts() {
        // Forces a reload even when a gift list is already loaded.
        loadGifts(true)
    }

    fun selectGiftById(id: String) {
        // Ids that are not in the loaded list are ignored.
        if (mutableUiState.value.gifts.any { it.id == id }) {
            mutableUiState.update { it.copy(selectedGiftId = id) }
        }
    }

    fun selectGiftCount(count: Int) {
        // Only counts listed in RedBeanAmounts are accepted.
        if (RedBeanAmounts.contains(count)) {
            mutableUiState.update { it.copy(selectedGiftCount = count) }
        }
    }

    fun onAssistantButtonClicked() {
        val state = mutableUiState.value
        // Works only while Connected; an explicit false quota opens the VIP flow instead of the
        // panel.
        if (state.sessionState !is CallState.Connected) return
        if (state.assistantQuotaAvailable == false) {
            emitPaymentRequest(PaymentEntryCode.CALL_AI_ASSISTANT, state.userId)
            return
        }
        // Shows the panel, forces a fresh request and starts the refresh loop if it is not already
        // running.
        mutableUiState.update { it.copy(assistantPanelVisible = true) }
        requestAssistant(force = true)
        startAssistantRefreshLoop()
    }

    fun showControlsTemporarily() {
        // Does nothing in clear-screen mode.
        if (mutableUiState.value.isClearScreen) return
        // Cancelling the old timer makes each tap restart the 2 s countdown; before Connected, the
        // controls stay visible with no timer.
        controlsJob?.cancel()
        mutableUiState.update { it.copy(controlsVisible = true) }
        if (mutableUiState.value.sessionState is CallState.Connected) {
            controlsJob = accountLifetime.launch {
                delay(CONTROLS_HIDE_DELAY_MS)
                mutableUiState.update { it.copy(controlsVisible = false) }
            }
        }
    }

    fun showControls() {
        // Leaves clear-screen first, because otherwise showControlsTemporarily would return at
        // once.
        mutableUiState.update { it.copy(controlsVisible = true, isClearScreen = false) }
        showControlsTemporarily()
    }

    fun hideControls() {
        // The pending hide timer is cancelled before clear-screen mode is entered.
        controlsJob?.cancel()
        mutableUiState.update { it.copy(controlsVisible = false, isClearScreen = true) }
    }

    fun showSettings() {
        mutableUiState.update { it.copy(isSettingsVisible = true) }
    }

    fun hideSettings() {
        mutableUiState.update { it.copy(isSettingsVisible = false) }
    }

    fun showGiftSheet() {
        mutableUiState.update { it.copy(isGiftSheetVisible = true) }
        loadGifts()
        loadGiftBalance()
    }

    fun hideGiftSheet() {
        // The sheet cannot be closed while a purchase is running.
        if (!mutableUiState.value.isPurchasingGift) {
            mutableUiState.update { it.copy(isGiftSheetVisible = false) }
        }
    }

    fun purchaseGift() {
        val current = mutableUiState.value
        val gift =
            current.gifts.firstOrNull { it.id == current.selectedGiftId }
        if (gift == null || current.isPurchasingGift) return
        // Computed as a Long: 50 beans times a count of 10 is 500, and with a balance of 300 the
        // wallet notice opens without any request.
        val cost = gift.redBeans.toLong() * current.selectedGiftCount
        val balance = current.redBeanBalance
        // An unknown (null) balance skips this local check, leaving the decision to the payment
        // call.
        if (balance != null && cost > balance) {
            mutableUiState.update { it.copy(isGiftSheetVisible = false) }
            emitPaymentNotice(
                PaymentEntryCode.CALL_GIFT,
                current.userId
            )
            return
        }
        accountLifetime.launch {
            mutableUiState.update { it.copy(isPurchasingGift = true) }
            val result = chatRepository.sendGiftPayment(
                current.userId,
                gift.id,
                current.selectedGiftCount,
                createPaymentSource(PaymentEntryCode.CALL_GIFT, current.userId),
            )
            val purchase = when (result) {
                is ApiResult.Failure -> {
                    // A failed payment resets the purchasing flag and shows a toast.
                    mutableUiState.update { it.copy(isPurchasingGift = false) }
                    feedbackManager.showToast(CallToastMessage.GiftPurchaseFailed)
                    return@launch
                }

                is ApiResult.Success -> result.data
            }
            when (purchase) {
                PurchaseState.Purchased -> Unit
                is PurchaseState.RechargeRequired -> {
                    mutableUiState.update {
                        it.copy(
                            isGiftSheetVisible = false,
                            isPurchasingGift = false,
                        )
                    }
                    emitPaymentNotice(
                        PaymentEntryCode.CALL_GIFT,
                        current.userId,
                    )
                    return@launch
                }
            }
            accountLifetime.ensureCurrent()
            // The gift message is sent over IM only after the payment succeeds; a FAILED send
            // shows a toast, and any other status adds the gift to the feed as the user's own.
            val message = messages.sendMessage(
                MessageContent.Gift(gift.imageUrl, gift.animationUrl, current.selectedGiftCount),
                ChatTarget.C2cTarget(current.userId),
                profile = ImConversationProfile(current.displayName, current.avatarUrl),
            )
            if (message.status == ImMessageStatus.FAILED) {
                feedbackManager.showToast(CallToastMessage.GiftPurchaseFailed)
            } else {
                addGiftItem(message.messageId, true, gift.imageUrl, current.selectedGiftCount, gift.animationUrl)
            }
            // The local balance drops by cost and is floored at zero, so 300 minus 500 gives 0; an
            // unknown balance stays null.
            mutableUiState.update {
                it.copy(
                    isGiftSheetVisible = false,
                    redBeanBalance = it.redBeanBalance?.let { remaining ->
                        (remaining - cost).coerceAtLeast(0L).toInt()
                    },
                    isPurchasingGift = false,
                )
            }
        }
    }

    fun removeGiftAnimation(animationId: String) {
        // When the finished animation is the active one, the next queued animation is promoted;
        // any other id is simply removed from the queue.
        mutableUiState.update { state ->
            if (state.activeGiftAnimation?.id == animationId) {
                state.copy(
                    activeGiftAnimation = state.pendingGiftAnimations.firstOrNull(),
                    pendingGiftAnimations = state.pendingGiftAnimations.drop(1),
                )
            } else {
                state.copy(
                    pendingGiftAnimations = state.pendingGiftAnimations.filterNot {
                        it.id == animationId
                    },
                )
            }
        }
    }

    private fun loadGiftBalance() {
        accountLifetime.launch {
            // A failed load keeps the earlier balance, which may be null.
            when (val result = chatRepository.loadRedBeanBalance()) {
                is ApiResult.Failure -> Unit
                is ApiResult.Success ->
                    mutableUiState.update { it.copy(redBeanBalance = result.data) }
            }
        }
    }

    private fun loadGifts(force: Boolean = false) {
        val state = mutableUiState.value
        // Skips while a load runs, and a non-forced load skips when gifts are already loaded.
        if (state.isGiftLoading || (!force && state.gifts.isNotEmpty())) return
        accountLifetime.launch {
            mutableUiState.update {
                it.copy(isGiftLoading = true, giftLoadFailed = false)
            }
            when (val result = chatRepository.loadChatGifts(force)) {
                is ApiResult.Failure -> {
                    mutableUiState.update { current ->
                        current.copy(isGiftLoading = false, giftLoadFailed = true)
                    }
                }

                is ApiResult.Success -> {
                    val gifts = result.data
                    // Keeps the selected gift if it is still in the new list, otherwise selects
                    // the first gift, or an empty id when the list is empty.
                    mutableUiState.update { current ->
                        val selected = current.selectedGiftId.takeIf { id ->
                            gifts.any { it.id == id }
                        } ?: gifts.firstOrNull()?.id.orEmpty()
                        current.copy(
                            gifts = gifts,
                            isGiftLoading = false,
                            selectedGiftId = selected,
                        )
                    }
                }
            }
        }
    }

    private fun updateTranscriptEntry(
        id: String,
        transform: (ChatItem.Transcript) -> ChatItem.Transcript,
    ) {
        // Transforms only the transcript with that id; an item already trimmed from the feed
        // leaves the state unchanged.
        mutableUiState.update { state ->
            state.copy(
                assistantFeed = state.assistantFeed.map { item ->
                    if (item is ChatItem.Transcript && item.id == id) {
                        transform(item)
                    } else {
                        item
                    }
                },
            )
        }
    }

    private fun addGiftItem(
        id: String,
        isSelf: Boolean,
        imageUrl: String,
        count: Int,
        animationUrl: String,
    ) {
        val item = ChatItem.Gift(id, isSelf, imageUrl, count)
        // The duplicate check is by feed item id, so a gift already in the feed is not added or
        // animated again.
        mutableUiState.update { state ->
            if (state.assistantFeed.any { it.itemId == id }) return@update state
            // Only a non-blank animation URL produces an animation, with id "call_" plus the item
            // id; it becomes active when none is playing, otherwise it joins the queue.
            val animation = animationUrl
                .takeUnless { it.isBlank() }
                ?.let { ChatGiftAnimation("call_$id", it) }
            state.copy(
                pendingGiftAnimations = if (state.activeGiftAnimation != null && animation != null) {
                    state.pendingGiftAnimations + animation
                } else {
                    state.pendingGiftAnimations
                },
                activeGiftAnimation = state.activeGiftAnimation ?: animation,
                assistantFeed = (state.assistantFeed + item).takeLast(MAX_TRANSCRIPT_ITEMS),
            )
        }
    }

    private fun applyRiskWarning(
        id: String,
        text: String,
        isSafetyRisk: Boolean,
    ) {
        // The panel is always made visible; an id already in the feed only shows the panel again
        // and adds no duplicate.
        mutableUiState.update { state ->
            val exists = state.assistantFeed.any { it.itemId == id }
            if (exists) {
                state.copy(assistantPanelVisible = true)
            } else {
                state.copy(
                    assistantPanelVisible = true,
                    assistantFeed = (
                        state.assistantFeed + ChatItem.Risk(
                            id = id,
                            text = text,
                            isSafetyRisk = isSafetyRisk,
                        )
                        ).takeLast(MAX_TRANSCRIPT_ITEMS),
                )
            }
        }
    }

    /**
     * Computed from the current state on every read, so each read is a fresh snapshot.
     */
    private val transcriptEntries: List<ChatItem.Transcript>
        get() = mutableUiState.value.assistantFeed.filterIsInstance<ChatItem.Transcript>()

    /**
     * Sends OpenVip; emitPaymentNotice sends OpenWallet. Both drop a blank record id and use
     * trySend on the buffered channel.
     */
    private fun emitPaymentRequest(
        code: PaymentEntryCode,
        recordId: String,
    ) {
        if (recordId.isBlank()) return
        events.trySend(CallEvent.OpenVip(createPaymentSource(code, recordId)))
    }

    private fun emitPaymentNotice(
        code: PaymentEntryCode,
        recordId: String,
    ) {
        if (recordId.isBlank()) return
        events.trySend(CallEvent.OpenWallet(createPaymentSource(code, recordId)))
    }

    private fun findTranscriptItem(id: String): ChatItem.Transcript? {
        return transcriptEntries.firstOrNull { it.id == id }
    }

    fun attachLocalView(view: TXCloudVideoView) {
        // These four methods hand the views straight to the session manager.
        sessions.setLocalView(view)
    }

    fun detachLocalView(view: TXCloudVideoView) {
        sessions.detachLocalView(view)
    }

    fun attachRemoteView(view: TXCloudVideoView) {
        sessions.setRemoteView(view)
    }

    fun detachRemoteView(view: TXCloudVideoView) {
        sessions.detachRemoteView(view)
    }

    fun cancelAssistantRefreshJob() {
        // Also hides the panel, which ends loop restarts and stops new transcripts from triggering
        // requests.
        assistantRefreshJob?.cancel()
        mutableUiState.update { it.copy(assistantPanelVisible = false) }
    }

    private fun showCallError(error: ApiError) {
        releaseKeepAlive()
        // Only an ApiError.Failure with a non-blank message supplies text; any other error gives
        // an empty Failed message.
        val message = (error as? ApiError.Failure)
            ?.message
            ?.takeUnless { it.isBlank() }
            ?: ""
        mutableUiState.update {
            it.copy(sessionState = CallState.Failed(message))
        }
    }

    private fun releaseKeepAlive() {
        keepAliveLease?.release()
        keepAliveLease = null
    }

    /**
     * Handles a JSON string holding JSON by parsing twice, so "{\"a\":1}" wrapped in quotes yields
     * {"a":1}; any parse error or non-object gives an empty object, so every field reads as blank.
     */
    private fun parseEvent(data: String): JsonObject = runCatching {
        val root = json.parseToJsonElement(data)
        if (root is JsonPrimitive) {
            json.parseToJsonElement(root.content).jsonObject
        } else {
            root.jsonObject
        }
    }.getOrDefault(JsonObject(emptyMap()))

    /**
     * Returns the first named primitive whose content is non-blank, so
     * {"eventType":"","event_type":"X"} gives "X"; nulls and non-primitives are skipped, and "" is
     * returned when none match.
     */
    private fun firstStringField(data: JsonObject, vararg field: String): String {
        return field.firstNotNullOfOrNull { name ->
            (data[name] as? JsonPrimitive)?.contentOrNull?.takeUnless { it.isBlank() }
        }.orEmpty()
    }

    /**
     * Returns the first field whose content parses as a Long; "12a" is skipped and the next name
     * is tried, and null means none matched.
     */
    private fun firstLongField(data: JsonObject, vararg field: String): Long? {
        return field.firstNotNullOfOrNull { name ->
            (data[name] as? JsonPrimitive)?.contentOrNull?.toLongOrNull()
        }
    }

    override fun onCleared() {
        // Releases the lease and cancels every job before telling the session manager the session
        // ended; the session is reset only when the account is still current.
        releaseKeepAlive()
        feedbackManager.clearMessage()
        inviteJob?.cancel()
        balanceJob?.cancel()
        controlsJob?.cancel()
        assistantRefreshJob?.cancel()
        assistantJob?.cancel()
        pendingJob?.cancel()
        hangUpJob?.cancel()
        sessions.onSessionEnded(accountLifetime.accountId, mutableUiState.value.roomId)
        if (accountLifetime.isCurrent()) {
            sessions.resetIfIdle()
        }
        super.onCleared()
    }

    companion object {
        private const val MAX_INVITE_ATTEMPTS = 60
        private const val BALANCE_CHECK_INTERVAL_MS = 10_000L
        private const val CONTROLS_HIDE_DELAY_MS = 2_000L
        private const val ASSISTANT_REFRESH_INTERVAL_MS = 30_000L
        /**
         * The cap covers the whole mixed feed of transcripts, risks and gifts, not only
         * transcripts.
         */
        private const val MAX_TRANSCRIPT_ITEMS = 24
        private const val TRANSCONT_BUSINESS_TYPE = "TRANSCONT"
        private const val REMOTE_END_FINISH_DELAY_MS = 1_200L
        private const val HANG_UP_FINISH_DELAY_MS = 650L
        private const val CANCEL_FINISH_DELAY_MS = 1_500L
    }
}
