/*
 * Keeps the state of one peer-to-peer chat screen in a single MutableStateFlow of ChatUiState, and
 * sends one-off navigation and error signals through a buffered event channel. initialize binds
 * the target, cancels the previous collectors and starts new ones over the repository and
 * app-config flows, each of which is handed this view model to call back into; it then starts
 * loadHistory, which keeps the messages and timeline in step with the stored window. Most user
 * actions follow one pattern: return early on a busy flag in the state, set it, launch a
 * repository call in viewModelScope, clear the flag, then turn the ApiResult into a state change
 * or a ChatEvent. The resumed flag, set by onResume and cleared by onPause, decides whether
 * incoming messages are marked read and whether received gifts are queued for animation.
 */
package com.obdavex.chat.feature.message.chat.presentation

import androidx.lifecycle.ViewModel
import app.call.CallLaunchRequest
import app.chat.remote.ChatLoveAssistantExplainRequestDto
import app.chat.remote.ChatLoveAssistantInputRequestDto
import app.chat.remote.ChatLoveAssistantRecentMessageDto
import app.chat.remote.ChatLoveAssistantReplyRequestDto
import app.chat.remote.ChatMessageTranslationRequestDto
import chat.CallSuggestionState
import chat.ChatLoveAssistantCandidate
import chat.ConfirmationState
import chat.PurchaseState
import chat.TextGenerationResult
import chat.TextGenerationState
import chat.TranslationState
import chat.UnlockState
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.call.domain.CallBalanceStatus
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.chat.infrastructure.audio.RecordedChatAudio
import androidx.lifecycle.viewModelScope
import app.chat.im.ChatTarget
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import app.config.AppConfigRepository
import app.locale.LocaleManager
import chat.ChatProfile
import com.obdavex.chat.core.im.ImMessageManager
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.im.model.ImPresenceStatus
import com.obdavex.chat.core.media.AlphaVideoAssetCache
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.chat.application.ChatMessageSender
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.message.chat.data.ChatTipsStore
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatVideoDownloader
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The chat screen's state holder: one conversation with [target], its messages from the IM store,
 * the peer's profile and presence, the draft and the composer's panels. Its collectors follow the
 * IM connection, conversation, presence and incoming-message flows of [chatRepository].
 */
class ChatViewModel @Inject internal constructor(
    val chatRepository: ChatRepository,
    val messageSender: ChatMessageSender,
    private val appConfigRepository: AppConfigRepository,
    private val videoDownloader: ChatVideoDownloader,
    private val alphaVideoAssetCache: AlphaVideoAssetCache,
    private val localeManager: LocaleManager,
    private val callRepository: CallRepository,
    private val imMessages: ImMessageManager,
    private val loveAssistantEntryTipStore: ChatTipsStore,
) : ViewModel() {
    /**
     * Every write goes through update with copy; update retries its lambda when another coroutine
     * changed the value in between, so the lambdas here only build a new copy and start nothing.
     */
    val uiState = MutableStateFlow(ChatUiState())
    /**
     * trySend never suspends; once the buffer is full it returns a failure, and since no caller
     * checks that result, such an event is dropped.
     */
    val eventChannel = Channel<ChatEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to exactly one collector, so two collectors would split the
     * events between them rather than both seeing every event.
     */
    val events: Flow<ChatEvent> = eventChannel.receiveAsFlow()

    /**
     * Null until initialize runs; most actions below return at once while it is null.
     */
    var target: ChatTarget.C2cTarget? = null
        private set
    /**
     * The running observeMessages collection; each loadHistory cancels and replaces it.
     */
    var loadJob: Job? = null
    /**
     * The size of the stored window passed to observeMessages: it starts at 20 and grows by 20
     * after each successful loadOlder, so after two older pages it is 60.
     */
    private var historyLimit = HISTORY_LIMIT
    /**
     * The jobs from the last initialize, cancelled before the next target's collectors start.
     */
    private var collectJobs: List<Job> = emptyList()
    /**
     * Written by setPresence and read back by currentPresence; nothing else here uses it.
     */
    private var presence: ImPresenceStatus? = null
    private var offline = false
    private var synced = false
    private var resumed = false
    /**
     * The ask id of the last loadTrivia call, kept so retryTrivia repeats the same request; null
     * means a random question from the list.
     */
    private var triviaAskId: String? = null

    /**
     * The collectors are handed this view model, and each of them runs until the next initialize
     * with a different target cancels it.
     */
    fun initialize(userId: String, roomId: String?, incoming: Boolean) {
        val newTarget = ChatTarget.C2cTarget(userId)
        // Calling again with an equal target keeps the current state, collectors and history job
        // as they are.
        if (newTarget == target) return
        target = newTarget
        // Cancelled before the state is reset, so the old target's collectors stop writing into
        // the new conversation's state.
        collectJobs.forEach(Job::cancel)
        // isCustomerService is true only when roomId equals DefaultTextEntryPoint; a null roomId
        // leaves it false.
        uiState.value = ChatUiState(userId = userId, source = roomId, isAccountAppeal = incoming, isCustomerService = roomId == DefaultTextEntryPoint)
        val repository = chatRepository
        // Ten jobs: nine collectors, two of which collect chatStateFlow separately (read receipts
        // and gifts), plus a profile load with the full loading state (skipLoading = false).
        collectJobs = listOf(
            viewModelScope.launch { repository.connectionState.collect(ChatViewModelConnectionCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.eventFlow.collect(ChatViewModelConversationCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.alertFlow.collect(ChatViewModelSyncCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.assistState.collect(ChatViewModelPresenceCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.observeConversations().collect(ChatViewModelConversationInfoCollector(this@ChatViewModel, newTarget)) },
            viewModelScope.launch { repository.conversationFlow.collect(ChatViewModelIncomingCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.chatStateFlow.collect(ChatViewModelReadReceiptCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.chatStateFlow.collect(ChatViewModelGiftCollector(this@ChatViewModel)) },
            viewModelScope.launch { appConfigRepository.config.collect(ChatViewModelAppConfigCollector(this@ChatViewModel)) },
            viewModelScope.launch { ChatViewModelLoadProfile(userId, skipLoading = false, viewModel = this@ChatViewModel)() },
        )
        // Runs after target is set, because loadHistory returns at once while target is null.
        loadHistory()
    }

    /** Called with the peer's loaded profile: a chat opened in front is read from then on. */
    fun applyProfile(profile: ChatProfile) {
        // The userId check skips a profile for a user other than the current target; while the
        // screen is paused nothing is marked.
        if (resumed && profile.userId == target?.userId) markRead()
    }

    /** Follows the stored messages of this conversation; a new call replaces the previous one. */
    fun loadHistory() {
        // Called with no target, this does nothing and the previous job keeps running.
        val current = target ?: return
        // Cancelling first means only one observation writes messages; loadOlder relies on this to
        // swap in the wider window.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Each emission replaces the whole message list rather than merging it with the one
            // already shown.
            chatRepository.observeMessages(current, historyLimit).collect { messages ->
                // Gifts in the timeline are named from the chat's gift list.
                if (uiState.value.gifts.isEmpty() && !uiState.value.isGiftLoading && messages.any { it.element is MessageContent.Gift }) loadGifts(forceRefresh = false)
                // timelineMessages is rebuilt from the same list on each emission, keeping only
                // messages for which isShowableMessage is true; the first emission ends the
                // initial loading state.
                uiState.update { state ->
                    state.copy(
                        messages = messages,
                        timelineMessages = messages.filter { it.isShowableMessage() }.map { it.toChatTimelineMessage() },
                        isInitialHistoryLoading = false,
                    )
                }
            }
        }
    }

    fun syncFromServer() {
        val current = target ?: return
        // Fetches with a null anchor and discards the result; the screen changes only if the
        // stored messages emit again through loadHistory's observation.
        viewModelScope.launch { chatRepository.syncHistory(current, HISTORY_LIMIT, null) }
    }

    fun refreshMessages() = syncFromServer()

    /**
     * Stored only; nothing else here reads it.
     */
    fun markSynced(value: Boolean) {
        synced = value
    }

    fun markRead() {
        // Launched without waiting, so callers return before the conversation is marked.
        val current = target ?: return
        viewModelScope.launch { chatRepository.markConversationAsRead(current) }
    }

    fun setPresence(status: ImPresenceStatus) {
        presence = status
    }

    fun currentPresence(): ImPresenceStatus? = presence

    /**
     * Stored only; nothing else here reads it.
     */
    fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    /**
     * An incoming message read while the screen is in front is marked read at once; with automatic
     * text translation on, a new text from the peer is translated as a tapped one is.
     */
    fun storeIncoming(message: ImMessage) {
        // Own messages never mark the chat read, and neither does a peer message that arrives
        // while paused.
        if (resumed && !message.isSelf) markRead()
        // A null profile or a non-text message skips translation; translate drops any message that
        // is already being translated.
        if (!message.isSelf && message.element is MessageContent.Text && uiState.value.profile?.automaticTextTranslation == true) translate(message)
    }

    fun isAcceptingIncoming(): Boolean = resumed

    /**
     * Appends to the end of the queue, so animations play in the order the gifts were received.
     */
    internal fun enqueueGift(gift: ChatGiftAnimation) {
        uiState.update { it.copy(pendingGiftAnimations = it.pendingGiftAnimations + gift) }
    }

    /** A gift of this chat that the server took plays its animation on the sender's side (ChatViewModelGiftCollector). */
    fun onGiftReceived(messageId: String, status: ImMessageStatus) {
        // A message that is no longer listed, or one that toGiftAnimation maps to null, is
        // ignored.
        val message = uiState.value.messages.find { it.messageId == messageId } ?: return
        val gift = message.toGiftAnimation() ?: return
        // While paused the gift is dropped rather than kept for later, since nothing has been
        // queued yet.
        if (!isAcceptingIncoming()) return
        enqueueGift(gift)
        playNextGift()
    }

    /** Sets the status of a listed message (ChatViewModelGiftCollector). */
    fun updateMessageStatus(messageId: String, status: ImMessageStatus) = uiState.update { state ->
        state.copy(messages = state.messages.map { if (it.messageId == messageId) it.copy(status = status) else it })
    }

    /**
     * Only one animation is active at a time. With queue [A, B] and none active, A becomes active
     * and the queue becomes [B]; further calls change nothing until A finishes.
     */
    fun playNextGift() {
        uiState.update { state ->
            if (state.activeGiftAnimation != null || state.pendingGiftAnimations.isEmpty()) state
            else state.copy(activeGiftAnimation = state.pendingGiftAnimations.first(), pendingGiftAnimations = state.pendingGiftAnimations.drop(1))
        }
    }

    fun finishGiftAnimation(id: String) {
        // Clears only when the id matches the active animation, so a late finish from an earlier
        // animation cannot end the current one.
        uiState.update { if (it.activeGiftAnimation?.id == id) it.copy(activeGiftAnimation = null) else it }
        // Called even when nothing was cleared; playNextGift leaves the state unchanged while an
        // animation is still active.
        playNextGift()
    }

    fun updateDraft(text: String?) {
        // A null draft is stored as an empty string.
        uiState.update { it.copy(draft = text.orEmpty()) }
    }

    fun sendText() {
        val state = uiState.value
        // The normalized text is what gets sent and what is checked for emptiness; the raw draft
        // stays untouched until the send succeeds.
        val text = normalizeText(state.draft)
        val profile = state.profile ?: return
        val current = target ?: return
        // isSending blocks a second tap until the first send finishes.
        if (text.isEmpty() || state.isSending) return
        uiState.update { it.copy(isSending = true) }
        viewModelScope.launch {
            // Each send gets a fresh random UUID as its local message id.
            val draft = ImMessage(messageId = UUID.randomUUID().toString(), target = current, element = MessageContent.Text(text))
            when (messageSender.sendMessage(profile, draft)) {
                is ApiResult.Success -> uiState.update { it.copy(draft = "", isSending = false) }
                is ApiResult.Failure -> {
                    // On failure the draft is kept, so the user can send it again.
                    uiState.update { it.copy(isSending = false) }
                    eventChannel.trySend(ChatEvent.SendFailed)
                }
            }
        }
    }

    fun onResume() {
        // Set before the checks below, so markRead calls that follow from this resume see the
        // screen as in front.
        resumed = true
        // Back in front (from the translation settings, say), a loaded profile and its settings are reloaded quietly.
        if (uiState.value.profile != null) target?.let { viewModelScope.launch { ChatViewModelLoadProfile(it.userId, skipLoading = true, viewModel = this@ChatViewModel)() } }
        // Marks read only when some peer message is unread and not FAILED; when every message is
        // own or already read, no call is made.
        if (uiState.value.messages.any { !it.isSelf && !it.isRead && it.status != ImMessageStatus.FAILED }) markRead()
    }

    fun onPause() {
        // While this is false, incoming messages are not marked read and received gifts are not
        // animated.
        resumed = false
    }

    fun clearPendingConversation() {
        // Does the same as onPause.
        resumed = false
    }

    fun hideComposerPanel() = uiState.update { it.copy(composerPanel = ChatComposerPanel.None) }

    fun toggleMorePanel() = togglePanel(ChatComposerPanel.Media)

    fun toggleEmojiPanel() = togglePanel(ChatComposerPanel.Emoji)

    private fun togglePanel(panel: ChatComposerPanel) = uiState.update {
        // Toggling the open panel closes it; toggling another panel replaces the open one.
        it.copy(composerPanel = if (it.composerPanel == panel) ChatComposerPanel.None else panel)
    }

    fun dismissMoreMenu() = uiState.update { it.copy(isMoreMenuVisible = false) }

    fun setPlayingVoiceMessageId(messageId: String?) = uiState.update { it.copy(playingAudioMessageId = messageId) }

    fun dismissPaidMediaPayment() = uiState.update { it.copy(paidMediaPayment = null) }

    fun dismissAvatarAuthGuide() = uiState.update { it.copy(isAvatarAuthGuideVisible = false) }

    fun dismissVideoCallGuide() = uiState.update { it.copy(videoCallGuideMilestone = null) }

    fun retryProfile() {
        val userId = target?.userId ?: return
        // Unlike the quiet reload in onResume, this shows the full loading state again.
        viewModelScope.launch { ChatViewModelLoadProfile(userId, skipLoading = false, viewModel = this@ChatViewModel)() }
    }

    /** Fetches the page before the oldest shown message from the server and widens the stored window by one page. */
    fun loadOlder() {
        val current = target ?: return
        val state = uiState.value
        // isLoadingOlder blocks a second request, and hasOlderMessages stops paging once the
        // server has reported nothing more.
        if (state.isLoadingOlder || !state.hasOlderMessages) return
        uiState.update { it.copy(isLoadingOlder = true, olderHistoryError = null) }
        viewModelScope.launch {
            // The anchor is the first listed message of the snapshot taken before the update; with
            // no messages it is null.
            when (val result = chatRepository.syncHistory(current, HISTORY_LIMIT, state.messages.firstOrNull())) {
                is ApiResult.Success -> {
                    // The window grows only on success. From 20, one successful page makes it 40,
                    // and loadHistory then observes 40 stored messages.
                    historyLimit += HISTORY_LIMIT
                    uiState.update { it.copy(isLoadingOlder = false, hasOlderMessages = result.data.hasMore) }
                    loadHistory()
                }
                is ApiResult.Failure -> uiState.update { it.copy(isLoadingOlder = false, olderHistoryError = result.error.toChatError()) }
            }
        }
    }

    fun retryLoadOlder() = loadOlder()

    /** Sends [element] to the peer; media without a file id is uploaded first by the sender. */
    private fun sendContent(element: MessageContent, failure: ChatEvent) {
        val profile = uiState.value.profile ?: return
        val current = target ?: return
        viewModelScope.launch {
            val draft = ImMessage(messageId = UUID.randomUUID().toString(), target = current, element = element)
            // Only a failure is reported; a successful send changes nothing here.
            if (messageSender.sendMessage(profile, draft) is ApiResult.Failure) eventChannel.trySend(failure)
        }
    }

    fun sendImage(uri: String) = sendContent(MessageContent.Image(fileId = "", localUri = uri), ChatEvent.ImageUploadFailed)

    /**
     * The recording's duration is sent along with its local file.
     */
    fun sendAudio(recording: RecordedChatAudio) =
        sendContent(MessageContent.Audio("", recording.durationMillis, localUri = recording.localUri), ChatEvent.AudioUploadFailed)

    fun sendVideo(uri: String, retried: ImMessage? = null) {
        // The sender reports progress under its own message id, and those ids are the keys of
        // videoUploadProgress.
        val profile = uiState.value.profile ?: return
        viewModelScope.launch {
            val result = messageSender.sendVideoMessage(
                profile,
                uri,
                retried,
                onProgress = { id, percent -> uiState.update { it.copy(videoUploadProgress = it.videoUploadProgress + (id to percent)) } },
                onSending = { id -> uiState.update { it.copy(videoUploadProgress = it.videoUploadProgress - id) } },
            )
            if (result is ApiResult.Failure) eventChannel.trySend(ChatEvent.VideoUploadFailed)
        }
    }

    fun sendOpeningLine(text: String) {
        val userId = target?.userId ?: return
        // The suggestions are cleared at once, whatever the send's outcome, and the record call
        // runs in its own coroutine without waiting for the send.
        sendContent(MessageContent.Text(text), ChatEvent.SendFailed)
        uiState.update { it.copy(openingLines = emptyList()) }
        viewModelScope.launch { chatRepository.recordChatAssistOpeningSent(userId, text) }
    }

    /**
     * A video is resent through sendVideo with the original message passed along; a video without
     * a local uri is not resent.
     */
    fun retryMessage(messageId: String) {
        val message = uiState.value.messages.find { it.messageId == messageId } ?: return
        // Any other content goes through sendContent, which builds a new message with a fresh
        // UUID.
        when (val content = message.element) {
            is MessageContent.Video -> content.localUri?.let { sendVideo(it, message) }
            else -> sendContent(content, ChatEvent.SendFailed)
        }
    }

    /** Switches the composer between typing and holding to record; the route asks for the microphone first. */
    fun startVoiceRecording() = uiState.update {
        // Tapping again switches back to text; either way, any open composer panel is closed.
        it.copy(inputMode = if (it.inputMode == ChatInputMode.Voice) ChatInputMode.Text else ChatInputMode.Voice, composerPanel = ChatComposerPanel.None)
    }

    fun resumeCall(messageId: String) {
        // A message that toCallRecord maps to null starts no call.
        val record = uiState.value.messages.find { it.messageId == messageId }?.toCallRecord() ?: return
        startCall(record.type)
    }

    /** Checks the balance for a call: an exhausted balance opens the wallet, otherwise the call opens. */
    fun startCall(type: CallType) {
        val profile = uiState.value.profile ?: return
        // isCallStarting blocks a second tap until the balance check returns.
        if (uiState.value.isCallStarting) return
        uiState.update { it.copy(isCallStarting = true) }
        viewModelScope.launch {
            val result = callRepository.check(profile.userId)
            // The flag is cleared before the event is sent, on every result.
            uiState.update { it.copy(isCallStarting = false) }
            val event = when {
                // The message comes through only for ApiError.Failure; other error kinds give a
                // CallStartFailed with a null message.
                result is ApiResult.Failure -> ChatEvent.CallStartFailed((result.error as? ApiError.Failure)?.message)
                (result as ApiResult.Success).data.status == CallBalanceStatus.Exhausted ->
                    ChatEvent.OpenWallet(result.data.message, callPayment(type, profile.userId))
                else -> ChatEvent.OpenCall(
                    CallLaunchRequest(profile.userId, type = type, displayName = profile.displayName, avatarUrl = profile.avatarUrl),
                )
            }
            eventChannel.trySend(event)
        }
    }

    /** Accepts the incoming call the route confirmed and opens it. */
    fun acceptPendingCall(request: CallLaunchRequest) {
        viewModelScope.launch {
            // Any result other than Success sends CallUnavailable.
            if (callRepository.agree(request.userId) is ApiResult.Success) eventChannel.trySend(ChatEvent.OpenCall(request))
            else eventChannel.trySend(ChatEvent.CallUnavailable)
        }
    }

    fun rejectPendingCall(request: CallLaunchRequest) {
        // The result is ignored; no event follows a reject.
        viewModelScope.launch { callRepository.cancel(request.userId) }
    }

    /** Plays a stored video, downloading it first when only the remote copy exists. */
    fun openMediaPlayer(messageId: String, localSource: String, remoteSource: String) {
        // A non-blank local source that videoDownloader.canDownload accepts opens directly, with
        // no download.
        if (localSource.isNotBlank() && videoDownloader.canDownload(localSource)) {
            eventChannel.trySend(ChatEvent.OpenVideo(localSource))
            return
        }
        val message = uiState.value.messages.find { it.messageId == messageId } ?: return
        // The entry in videoDownloadProgress acts as a lock, so a second tap on a video that is
        // still downloading is ignored.
        if (messageId in uiState.value.videoDownloadProgress) return
        // Progress starts at 0 and then follows the downloader's percentages.
        uiState.update { it.copy(videoDownloadProgress = it.videoDownloadProgress + (messageId to 0)) }
        viewModelScope.launch {
            val result = videoDownloader.download(message, remoteSource) { percent ->
                uiState.update { it.copy(videoDownloadProgress = it.videoDownloadProgress + (messageId to percent)) }
            }
            // Removed before the result is handled, on success and on failure alike.
            uiState.update { it.copy(videoDownloadProgress = it.videoDownloadProgress - messageId) }
            when (result) {
                is ApiResult.Success -> eventChannel.trySend(ChatEvent.OpenVideo(result.data))
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.VideoDownloadFailed)
            }
        }
    }

    private fun recentMessages(): List<ChatLoveAssistantRecentMessageDto> =
        uiState.value.messages.takeLast(HISTORY_LIMIT).map { message ->
            ChatLoveAssistantRecentMessageDto(
                messageId = message.messageId,
                senderId = message.senderId,
                objectType = if (message.isSelf) "self" else "other",
                sentAt = message.timestampMillis?.toString(),
                messageType = message.messageType(),
                text = messageText(message),
                audioUrl = (message.element as? MessageContent.Audio)?.let(::audioUrlOf).orEmpty(),
            )
        }

    /**
     * Every content other than audio is reported as text.
     */
    private fun ImMessage.messageType(): String = if (element is MessageContent.Audio) "audio" else "text"

    fun translateMessage(messageId: String) {
        // An id that is no longer listed is ignored.
        uiState.value.messages.find { it.messageId == messageId }?.let(::translate)
    }

    private fun translate(message: ImMessage) {
        val messageId = message.messageId
        val userId = target?.userId ?: return
        // A message already being translated is not requested a second time.
        if (messageId in uiState.value.translatingMessageIds) return
        uiState.update {
            // Retranslating also unhides a translation the user had hidden.
            it.copy(translatingMessageIds = it.translatingMessageIds + messageId, hiddenTranslationMessageIds = it.hiddenTranslationMessageIds - messageId)
        }
        viewModelScope.launch {
            val text = messageText(message)
            val request = ChatMessageTranslationRequestDto(
                otherNum = userId,
                messageId = messageId,
                msgId = message.serverId?.toString() ?: messageId,
                messageType = message.messageType(),
                text = text,
                content = text,
                audioUrl = (message.element as? MessageContent.Audio)?.let(::audioUrlOf).orEmpty(),
                senderId = message.senderId,
                senderRole = if (message.isSelf) "self" else "other",
            )
            val result = chatRepository.translateMessage(request)
            // The in-flight mark is removed before the result is handled, so a failed translation
            // can be tried again.
            uiState.update { it.copy(translatingMessageIds = it.translatingMessageIds - messageId) }
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.TranslationFailed)
                is ApiResult.Success -> when (val translation = result.data) {
                    is TranslationState.Translated -> chatRepository.saveMessageTranslation(messageId, translation.text, translation.language)
                    // Marks the message as not needing translation.
                    TranslationState.NotNeeded -> uiState.update { it.copy(untranslatableMessageIds = it.untranslatableMessageIds + messageId) }
                    TranslationState.VipRequired ->
                        eventChannel.trySend(ChatEvent.OpenVip(paymentEntryFor(PaymentEntryCode.CHAT_TRANSLATE, userId)))
                }
            }
        }
    }

    fun toggleTranslationExpanded(messageId: String) = uiState.update {
        val expanded = it.expandedTranslationMessageIds
        it.copy(expandedTranslationMessageIds = if (messageId in expanded) expanded - messageId else expanded + messageId)
    }

    fun openTrivia(messageId: String) {
        uiState.update { it.copy(isTriviaSheetVisible = true) }
        loadTrivia(messageId)
    }

    /**
     * A null or blank ask id picks a random question from the list; any other id loads that exact
     * question.
     */
    private fun loadTrivia(askId: String?) {
        triviaAskId = askId
        val language = uiState.value.localeLanguageTag
        uiState.update { it.copy(isTriviaLoading = true, triviaLoadError = null) }
        viewModelScope.launch {
            val result = if (askId.isNullOrBlank()) {
                when (val list = chatRepository.loadTriviaQuestions(language)) {
                    is ApiResult.Failure -> list
                    is ApiResult.Success -> list.data.filter { it.msgId != uiState.value.triviaQuestion?.msgId }
                        .randomOrNull()?.let { ApiResult.Success(it) } ?: ApiResult.Failure(ApiError.InvalidResponse)
                }
            } else {
                chatRepository.loadTriviaQuestion(askId, language)
            }
            // Either way loading ends; a success replaces the question, a failure keeps the old
            // one and records the error.
            uiState.update {
                when (result) {
                    is ApiResult.Success -> it.copy(isTriviaLoading = false, triviaQuestion = result.data)
                    is ApiResult.Failure -> it.copy(isTriviaLoading = false, triviaLoadError = result.error.toChatError())
                }
            }
        }
    }

    fun dismissTrivia() = uiState.update { it.copy(isTriviaSheetVisible = false) }

    /**
     * Repeats the last request, a specific ask id or a random pick, exactly as it was.
     */
    fun retryTrivia() = loadTrivia(triviaAskId)

    /**
     * Always a random pick, which leaves out the question shown now.
     */
    fun changeTriviaQuestion() = loadTrivia(null)

    /** Sends the chosen answer of the shown question as a text message and closes the sheet. */
    fun answerTrivia(index: Int) {
        // An index outside the options sends nothing and leaves the sheet open.
        val answer = uiState.value.triviaQuestion?.options?.getOrNull(index) ?: return
        sendContent(MessageContent.Text(answer), ChatEvent.SendFailed)
        dismissTrivia()
    }

    fun unlockPaidMedia(messageId: String) {
        val state = uiState.value
        val message = state.messages.find { it.messageId == messageId } ?: return
        // The in-flight set blocks a second unlock of the same message.
        if (messageId in state.unlockingPaidMediaMessageIds) return
        uiState.update { it.copy(unlockingPaidMediaMessageIds = it.unlockingPaidMediaMessageIds + messageId) }
        viewModelScope.launch {
            val result = chatRepository.fetchChatDetail(message)
            uiState.update { it.copy(unlockingPaidMediaMessageIds = it.unlockingPaidMediaMessageIds - messageId) }
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.PaidMediaUnlockFailed)
                is ApiResult.Success -> when (val confirmation = result.data) {
                    is ConfirmationState.ConfirmationRequired -> uiState.update {
                        val order = confirmation.order
                        // Opens the payment dialog with the order's number, the red beans needed
                        // and held, and whether a recharge is needed.
                        it.copy(paidMediaPayment = ChatPaidMediaPayment(messageId, order.orderNumber, order.requiredRedBeans, order.currentRedBeans, order.requiresRecharge))
                    }
                    is ConfirmationState.RechargeRequired -> openWallet(confirmation.message, PaymentEntryCode.CHAT_PAYMENT)
                }
            }
        }
    }

    fun confirmPaidMediaPayment() {
        val payment = uiState.value.paidMediaPayment ?: return
        val message = uiState.value.messages.find { it.messageId == payment.messageId } ?: return
        // isChargingPaidMedia blocks a second confirmation while one runs.
        if (uiState.value.isChargingPaidMedia) return
        uiState.update { it.copy(isChargingPaidMedia = true) }
        viewModelScope.launch {
            val result = chatRepository.queryConversation(message, payment.orderNumber)
            // The dialog closes on every result.
            uiState.update { it.copy(isChargingPaidMedia = false, paidMediaPayment = null) }
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.PaidMediaUnlockFailed)
                is ApiResult.Success -> (result.data as? UnlockState.RechargeRequired)?.let { openWallet(it.message, PaymentEntryCode.CHAT_PAYMENT) }
            }
        }
    }

    private fun openWallet(message: String?, entryCode: PaymentEntryCode) {
        // With no target the payment entry gets an empty user id.
        eventChannel.trySend(ChatEvent.OpenWallet(message, paymentEntryFor(entryCode, target?.userId.orEmpty())))
    }

    fun requestLoveAssistantReply(messageId: String) {
        val userId = target?.userId ?: return
        // Opens the sheet in its loading state and keeps the anchor id, which
        // retryLoveAssistantReply resends.
        uiState.update {
            it.copy(isLoveAssistantSheetVisible = true, loveAssistantAnchorMessageId = messageId, isLoveAssistantLoading = true, loveAssistantError = null)
        }
        viewModelScope.launch {
            val result = chatRepository.loadLoveAssistantReplySuggestions(
                ChatLoveAssistantReplyRequestDto(otherNum = userId, recentMessages = recentMessages(), anchorMessageId = messageId),
            )
            when (result) {
                is ApiResult.Failure -> uiState.update { it.copy(isLoveAssistantLoading = false, loveAssistantError = result.error.toChatError()) }
                is ApiResult.Success -> when (val suggestions = result.data) {
                    is CallSuggestionState.Available ->
                        uiState.update { it.copy(isLoveAssistantLoading = false, loveAssistantSuggestions = suggestions.value) }
                    CallSuggestionState.VipRequired -> {
                        // When VIP is required the sheet closes and the VIP entry opens instead.
                        uiState.update { it.copy(isLoveAssistantLoading = false, isLoveAssistantSheetVisible = false) }
                        eventChannel.trySend(ChatEvent.OpenVip(paymentEntryFor(PaymentEntryCode.CHAT_PAYMENT, userId)))
                    }
                }
            }
        }
    }

    fun retryLoveAssistantReply() {
        // Without a stored anchor there is nothing to retry.
        uiState.value.loveAssistantAnchorMessageId?.let(::requestLoveAssistantReply)
    }

    fun dismissLoveAssistantSheet() = uiState.update { it.copy(isLoveAssistantSheetVisible = false) }

    fun selectLoveAssistantReply(candidate: ChatLoveAssistantCandidate) =
        uiState.update { it.copy(draft = candidate.text, isLoveAssistantSheetVisible = false) }

    /** Shows or hides the explanation of a received message, asking the assistant for it the first time. */
    fun toggleLoveAssistantExplanation(messageId: String) {
        val state = uiState.value
        // A visible explanation is hidden; tapping again shows it from the cache with no new
        // request.
        if (messageId in state.visibleExplanationMessageIds) {
            uiState.update { it.copy(visibleExplanationMessageIds = it.visibleExplanationMessageIds - messageId) }
            return
        }
        val message = state.messages.find { it.messageId == messageId } ?: return
        // A message without a love-assistant tag has nothing to explain.
        val tag = message.loveAssistantTag ?: return
        val language = state.localeLanguageTag
        // The cache is keyed by the current language tag, so an explanation stored for one
        // language is requested again after the locale changes.
        if (tag.explanationCache[language] != null) {
            uiState.update { it.copy(visibleExplanationMessageIds = it.visibleExplanationMessageIds + messageId) }
            return
        }
        // A request for this message is already running.
        if (messageId in state.explainingMessageIds) return
        uiState.update { it.copy(explainingMessageIds = it.explainingMessageIds + messageId) }
        viewModelScope.launch {
            // With blank message text the tag's recognized text is sent.
            val text = messageText(message).ifBlank { tag.recognizedText }
            val result = chatRepository.explainLoveAssistantMessage(
                ChatLoveAssistantExplainRequestDto(
                    userId = state.userId,
                    messages = recentMessages(),
                    messageId = messageId,
                    messageType = message.messageType(),
                    sourceText = text,
                    originText = text,
                    sentAt = message.timestampMillis?.toString().orEmpty(),
                    explainLanguage = language,
                    sourceLanguage = tag.sourceLanguage,
                    targetLanguage = language,
                ),
            )
            uiState.update { it.copy(explainingMessageIds = it.explainingMessageIds - messageId) }
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.LoveAssistantExplanationFailed)
                is ApiResult.Success -> when (val explanation = result.data) {
                    is TextGenerationState.Completed -> {
                        // The explanation is added to the tag's cache for this language and saved
                        // through the repository; only the visibility set changes in the state.
                        chatRepository.saveLoveAssistantTag(messageId, tag.copy(explanationCache = tag.explanationCache + (language to explanation.text)))
                        uiState.update { it.copy(visibleExplanationMessageIds = it.visibleExplanationMessageIds + messageId) }
                    }
                    TextGenerationState.VipRequired ->
                        eventChannel.trySend(ChatEvent.OpenVip(paymentEntryFor(PaymentEntryCode.CHAT_PAYMENT, state.userId)))
                }
            }
        }
    }

    /** Lets the assistant rewrite the draft. */
    fun openUtilityPanel() {
        val state = uiState.value
        // Does nothing while a rewrite is running or while the draft is blank.
        if (state.isLoveAssistantInputLoading || state.draft.isBlank()) return
        uiState.update { it.copy(isLoveAssistantInputLoading = true) }
        viewModelScope.launch {
            val result = chatRepository.optimizeLoveAssistantInput(
                ChatLoveAssistantInputRequestDto(
                    otherNum = state.userId,
                    recentMessages = recentMessages(),
                    draftText = state.draft,
                    lastGeneratedText = state.lastLoveAssistantGeneratedDraft.ifBlank { null },
                ),
            )
            uiState.update { it.copy(isLoveAssistantInputLoading = false) }
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.LoveAssistantUnavailable)
                is ApiResult.Success -> when (val generated = result.data) {
                    is TextGenerationResult.Completed ->
                        uiState.update { it.copy(draft = generated.text, lastLoveAssistantGeneratedDraft = generated.text) }
                    // A quota limit only sets a flag; the draft stays as it was.
                    TextGenerationResult.VipRequired -> uiState.update { it.copy(isLoveAssistantInputQuotaLimited = true) }
                }
            }
        }
    }

    fun showGiftSheet() {
        uiState.update { it.copy(isGiftSheetVisible = true, composerPanel = ChatComposerPanel.None) }
        loadGifts(forceRefresh = false)
    }

    /**
     * There is no busy flag here; the timeline check in loadHistory skips this while isGiftLoading
     * is set.
     */
    private fun loadGifts(forceRefresh: Boolean) {
        uiState.update { it.copy(isGiftLoading = true, giftLoadError = null) }
        viewModelScope.launch {
            // The balance is loaded first; if that load fails, the earlier balance is kept.
            val balance = chatRepository.loadRedBeanBalance()
            when (val result = chatRepository.loadChatGifts(forceRefresh)) {
                is ApiResult.Success -> uiState.update { state ->
                    state.copy(
                        isGiftLoading = false,
                        gifts = result.data,
                        selectedGiftId = state.selectedGiftId.ifBlank { result.data.firstOrNull()?.id.orEmpty() },
                        redBeanBalance = (balance as? ApiResult.Success)?.data ?: state.redBeanBalance,
                    )
                }
                is ApiResult.Failure -> uiState.update { it.copy(isGiftLoading = false, giftLoadError = result.error.toChatError()) }
            }
        }
    }

    fun retryGiftLoad() = loadGifts(forceRefresh = true)

    /**
     * The sheet cannot be closed while a purchase is running.
     */
    fun dismissGiftSheet() = uiState.update { if (it.isPurchasingGift) it else it.copy(isGiftSheetVisible = false) }

    fun selectGift(giftId: String) = uiState.update { it.copy(selectedGiftId = giftId) }

    fun selectGiftCount(count: Int) = uiState.update { it.copy(selectedGiftCount = count) }

    /** Buys the selected gift for the peer and sends it; a short balance opens the wallet. */
    fun purchaseAndSendGift() {
        val state = uiState.value
        // Returns when the selected id matches no loaded gift.
        val gift = state.gifts.find { it.id == state.selectedGiftId } ?: return
        val profile = state.profile ?: return
        val current = target ?: return
        if (state.isPurchasingGift) return
        uiState.update { it.copy(isPurchasingGift = true) }
        viewModelScope.launch {
            // The count is the one selected when the purchase started, and the same count is used
            // in the gift message.
            val result = chatRepository.sendGiftPayment(state.userId, gift.id, state.selectedGiftCount, PaymentSource.Idle)
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.GiftPurchaseFailed)
                is ApiResult.Success -> when (val purchase = result.data) {
                    is PurchaseState.RechargeRequired -> openWallet(purchase.message, PaymentEntryCode.CHAT_GIFT)
                    // A paid gift goes out as a gift message, as the call sends it; once sent it plays its animation (ChatViewModelGiftCollector).
                    PurchaseState.Purchased -> {
                        val draft = ImMessage(messageId = UUID.randomUUID().toString(), target = current, element = MessageContent.Gift(gift.imageUrl, gift.animationUrl, state.selectedGiftCount))
                        // If the payment went through but the message failed to send, the user
                        // gets the same GiftPurchaseFailed event.
                        if (messageSender.sendMessage(profile, draft) is ApiResult.Failure) eventChannel.trySend(ChatEvent.GiftPurchaseFailed)
                        else uiState.update { it.copy(isGiftSheetVisible = false) }
                    }
                }
            }
            // Runs after every branch, so the sheet can be closed again whatever the result.
            uiState.update { it.copy(isPurchasingGift = false) }
        }
    }

    /**
     * Any failure from the cache is passed on in the Result; a success is turned into the file's
     * absolute path.
     */
    suspend fun prepareGiftAnimation(source: String): Result<String> = alphaVideoAssetCache.prepare(source).map { it.absolutePath }

    fun showChatRequestProfile() = uiState.update { it.copy(chatRequestSheet = ChatRequestSheet.Request) }

    fun showRejectReasons() = uiState.update { it.copy(chatRequestSheet = ChatRequestSheet.RejectReasons) }

    fun toggleRejectReason(reason: String) = uiState.update {
        val selected = it.selectedRejectReasons
        // Tapping a reason adds it, and tapping it again removes it.
        it.copy(selectedRejectReasons = if (reason in selected) selected - reason else selected + reason)
    }

    fun toggleOtherRejectReason() = uiState.update { it.copy(includeOtherRejectReason = !it.includeOtherRejectReason) }

    fun updateOtherRejectReason(text: String) = uiState.update { it.copy(otherRejectReason = text) }

    /**
     * Closes the sheet without accepting or rejecting.
     */
    fun considerChatRequest() = uiState.update { it.copy(chatRequestSheet = null) }

    fun acceptChatRequest() = processChatRequest { userId, _ -> chatRepository.acceptChatRequest(userId) }

    fun rejectChatRequest() = processChatRequest { userId, state ->
        chatRepository.rejectChatRequest(
            userId,
            state.profile?.relationshipId.orEmpty(),
            state.selectedRejectReasons.toList(),
            if (state.includeOtherRejectReason) state.otherRejectReason else "",
        )
    }

    private fun processChatRequest(block: suspend (String, ChatUiState) -> ApiResult<Unit>) {
        val state = uiState.value
        if (state.isProcessingChatRequest) return
        // Read from the sheet page before the call, so the outcome follows the page shown when the
        // action started.
        val rejecting = state.chatRequestSheet == ChatRequestSheet.RejectReasons
        uiState.update { it.copy(isProcessingChatRequest = true) }
        viewModelScope.launch {
            val result = block(state.userId, state)
            uiState.update { it.copy(isProcessingChatRequest = false) }
            when {
                // On failure the sheet stays as it is.
                result is ApiResult.Failure -> eventChannel.trySend(ChatEvent.ChatRequestFailed)
                // A rejection only sends an event; the sheet is left for the route to handle.
                rejecting -> eventChannel.trySend(ChatEvent.ChatRequestRejected)
                else -> {
                    uiState.update { it.copy(chatRequestSheet = null) }
                    // After accepting, the profile reloads quietly inside this coroutine, so the
                    // screen picks up the new relationship.
                    ChatViewModelLoadProfile(state.userId, skipLoading = true, viewModel = this@ChatViewModel)()
                }
            }
        }
    }

    fun showMoreMenu() = uiState.update { it.copy(isMoreMenuVisible = true) }

    fun showCloseConfirmation() = uiState.update { it.copy(isMoreMenuVisible = false, isCloseConfirmationVisible = true) }

    /**
     * The dialog cannot be closed while the close is running.
     */
    fun dismissCloseConfirmation() = uiState.update { if (it.isClosingChat) it else it.copy(isCloseConfirmationVisible = false) }

    fun closeChat() {
        val state = uiState.value
        if (state.isClosingChat) return
        uiState.update { it.copy(isClosingChat = true) }
        viewModelScope.launch {
            val result = chatRepository.closeChat(state.userId, state.profile?.relationshipId.orEmpty())
            // The confirmation closes on both results; the event tells which one happened.
            uiState.update { it.copy(isClosingChat = false, isCloseConfirmationVisible = false) }
            eventChannel.trySend(if (result is ApiResult.Success) ChatEvent.ChatClosed else ChatEvent.CloseChatFailed)
        }
    }

    fun showPaidChatDialog(dialog: ChatPaidChatDialog) = uiState.update { it.copy(paidChatDialog = dialog) }

    /**
     * The dialog cannot be closed while the action is running.
     */
    fun dismissPaidChatDialog() = uiState.update { if (it.isProcessingPaidChat) it else it.copy(paidChatDialog = null) }

    fun confirmPaidChatAction() {
        val state = uiState.value
        val dialog = state.paidChatDialog ?: return
        if (state.isProcessingPaidChat) return
        uiState.update { it.copy(isProcessingPaidChat = true) }
        viewModelScope.launch {
            // Any dialog other than AcceptInvitation sends an invitation instead.
            val result = if (dialog == ChatPaidChatDialog.AcceptInvitation) {
                chatRepository.acceptPaidChatInvitation(state.userId)
            } else {
                chatRepository.inviteOtherToStartPaidChat(state.userId)
            }
            uiState.update { it.copy(isProcessingPaidChat = false, paidChatDialog = null) }
            when (result) {
                is ApiResult.Failure -> eventChannel.trySend(ChatEvent.PaidChatActionFailed((result.error as? ApiError.Failure)?.message))
                is ApiResult.Success -> if (dialog == ChatPaidChatDialog.AcceptInvitation) eventChannel.trySend(ChatEvent.PaidChatInvitationAccepted)
            }
        }
    }

    fun openCustomerService() {
        val userId = appConfigRepository.config.value?.customerServiceUserNum.orEmpty()
        // A missing config or a blank customer-service id gives CustomerServiceUnavailable.
        eventChannel.trySend(if (userId.isBlank()) ChatEvent.CustomerServiceUnavailable else ChatEvent.OpenCustomerService(userId))
    }

    fun requestReconnect() = chatRepository.refreshIm()

    fun dismissLoveAssistantEntryTip() {
        uiState.update { it.copy(isLoveAssistantEntryTipVisible = false) }
        // The tip is marked as shown for this peer's user id; with no target only the state
        // changes.
        target?.userId?.let(loveAssistantEntryTipStore::markLoveAssistantShown)
    }

    /** The sent gift's statuses that play its animation (ChatViewModelGiftCollector). */
    internal object GIFT_FILTER {
        /**
         * A single status, SENT.
         */
        val statuses = setOf(ImMessageStatus.SENT)
    }

    private companion object {
        /**
         * Used as the page size for each sync, the initial window and its step in loadOlder, and
         * the number of recent messages sent to the assistant.
         */
        const val HISTORY_LIMIT = 20
    }
}
