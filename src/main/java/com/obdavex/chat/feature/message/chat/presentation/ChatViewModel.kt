package com.obdavex.chat.feature.message.chat.presentation

import androidx.lifecycle.ViewModel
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
    val uiState = MutableStateFlow(ChatUiState())
    val eventChannel = Channel<ChatEvent>(Channel.BUFFERED)
    val events: Flow<ChatEvent> = eventChannel.receiveAsFlow()

    var target: ChatTarget.C2cTarget? = null
        private set
    var loadJob: Job? = null
    private var collectJobs: List<Job> = emptyList()
    private var presence: ImPresenceStatus? = null
    private var offline = false
    private var synced = false
    private var resumed = false

    fun initialize(userId: String, roomId: String?, incoming: Boolean) {
        val newTarget = ChatTarget.C2cTarget(userId)
        if (newTarget == target) return
        target = newTarget
        collectJobs.forEach(Job::cancel)
        uiState.value = ChatUiState(userId = userId)
        val repository = chatRepository
        collectJobs = listOf(
            viewModelScope.launch { repository.connectionState.collect(ChatViewModelConnectionCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.eventFlow.collect(ChatViewModelConversationCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.alertFlow.collect(ChatViewModelSyncCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.assistState.collect(ChatViewModelPresenceCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.observeConversations().collect(ChatViewModelConversationInfoCollector(this@ChatViewModel, newTarget)) },
            viewModelScope.launch { repository.conversationFlow.collect(ChatViewModelIncomingCollector(this@ChatViewModel)) },
            viewModelScope.launch { repository.chatStateFlow.collect(ChatViewModelReadReceiptCollector(this@ChatViewModel)) },
            viewModelScope.launch { ChatViewModelLoadProfile(userId, skipLoading = false, viewModel = this@ChatViewModel)() },
        )
        loadHistory()
    }

    /** Called with the peer's loaded profile: a chat opened in front is read from then on. */
    fun applyProfile(profile: ChatProfile) {
        if (resumed && profile.userId == target?.userId) markRead()
    }

    /** Follows the stored messages of this conversation; a new call replaces the previous one. */
    fun loadHistory() {
        val current = target ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            chatRepository.observeMessages(current, HISTORY_LIMIT).collect { messages ->
                uiState.update { it.copy(messages = messages, isInitialHistoryLoading = false) }
            }
        }
    }

    fun syncFromServer() {
        val current = target ?: return
        viewModelScope.launch { chatRepository.syncHistory(current, HISTORY_LIMIT, null) }
    }

    fun refreshMessages() = syncFromServer()

    fun markSynced(value: Boolean) {
        synced = value
    }

    fun markRead() {
        val current = target ?: return
        viewModelScope.launch { chatRepository.markConversationAsRead(current) }
    }

    fun setPresence(status: ImPresenceStatus) {
        presence = status
    }

    fun currentPresence(): ImPresenceStatus? = presence

    fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    /** An incoming message read while the screen is in front is marked read at once. */
    fun storeIncoming(message: ImMessage) {
        if (resumed && !message.isSelf) markRead()
    }

    fun isAcceptingIncoming(): Boolean = resumed

    internal fun enqueueGift(gift: ChatGiftAnimation) {
        uiState.update { it.copy(pendingGiftAnimations = it.pendingGiftAnimations + gift) }
    }

    fun playNextGift() {
        uiState.update { state ->
            if (state.activeGiftAnimation != null || state.pendingGiftAnimations.isEmpty()) state
            else state.copy(activeGiftAnimation = state.pendingGiftAnimations.first(), pendingGiftAnimations = state.pendingGiftAnimations.drop(1))
        }
    }

    fun finishGiftAnimation(id: String) {
        uiState.update { if (it.activeGiftAnimation?.id == id) it.copy(activeGiftAnimation = null) else it }
        playNextGift()
    }

    fun updateDraft(text: String?) {
        uiState.update { it.copy(draft = text.orEmpty()) }
    }

    fun sendText() {
        val state = uiState.value
        val text = normalizeText(state.draft)
        val profile = state.profile ?: return
        val current = target ?: return
        if (text.isEmpty() || state.isSending) return
        uiState.update { it.copy(isSending = true) }
        viewModelScope.launch {
            val draft = ImMessage(messageId = UUID.randomUUID().toString(), target = current, element = MessageContent.Text(text))
            when (messageSender.sendMessage(profile, draft)) {
                is ApiResult.Success -> uiState.update { it.copy(draft = "", isSending = false) }
                is ApiResult.Failure -> {
                    uiState.update { it.copy(isSending = false) }
                    eventChannel.trySend(ChatEvent.SendFailed)
                }
            }
        }
    }

    fun onResume() {
        resumed = true
        if (uiState.value.messages.any { !it.isSelf && !it.isRead && it.status != ImMessageStatus.FAILED }) markRead()
    }

    fun onPause() {
        resumed = false
    }

    fun clearPendingConversation() {
        resumed = false
    }

    fun hideComposerPanel() = uiState.update { it.copy(composerPanel = ChatComposerPanel.None) }

    fun toggleMorePanel() = togglePanel(ChatComposerPanel.Media)

    fun toggleEmojiPanel() = togglePanel(ChatComposerPanel.Emoji)

    private fun togglePanel(panel: ChatComposerPanel) = uiState.update {
        it.copy(composerPanel = if (it.composerPanel == panel) ChatComposerPanel.None else panel)
    }

    fun dismissMoreMenu() = uiState.update { it.copy(isMoreMenuVisible = false) }

    fun setPlayingVoiceMessageId(messageId: String?) = uiState.update { it.copy(playingAudioMessageId = messageId) }

    fun dismissPaidMediaPayment() = uiState.update { it.copy(paidMediaPayment = null) }

    fun dismissAvatarAuthGuide() = uiState.update { it.copy(isAvatarAuthGuideVisible = false) }

    fun dismissVideoCallGuide() = uiState.update { it.copy(videoCallGuideMilestone = null) }

    private companion object {
        const val HISTORY_LIMIT = 20
    }
}
