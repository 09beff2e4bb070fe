/*
 * Gathers into one immutable value everything the chat timeline draws: messages, profile and
 * avatars, history-paging flags, audio and video progress, and per-message translation,
 * explanation and unlock states.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.runtime.Immutable
import chat.ChatGift
import chat.ChatProfile
import com.obdavex.chat.feature.message.chat.presentation.ChatError
import com.obdavex.chat.feature.message.chat.presentation.ChatTimelineMessage

@Immutable
data class ChatTimelineUiState(
    val messages: List<ChatTimelineMessage>,
    val openingLines: List<String>,
    val videoCallGuideMilestone: Int?,
    val profile: ChatProfile?,
    val participantAvatarUrl: String,
    val selfAvatarUrl: String,
    val isCustomerService: Boolean,
    val canSendMedia: Boolean,
    val isInitialHistoryLoading: Boolean,
    val isLoadingOlder: Boolean,
    val olderHistoryError: ChatError?,
    val hasOlderMessages: Boolean,
    val playingAudioMessageId: String?,
    val videoUploadProgress: Map<String, Int>,
    val videoDownloadProgress: Map<String, Int>,
    val chatImageSuffix: String,
    val translationLanguage: String,
    val localeLanguageTag: String,
    val translatingMessageIds: Set<String>,
    val hiddenTranslationMessageIds: Set<String>,
    val expandedTranslationMessageIds: Set<String>,
    val untranslatableMessageIds: Set<String>,
    val unlockingPaidMediaMessageIds: Set<String>,
    /** 「恋爱助理」回复的消息 id。 */
    val loveAssistantReplyMessageId: String?,
    /** 正在请求解释的消息 id。 */
    val explainingMessageIds: Set<String>,
    /** 已展开解释的消息 id。 */
    val visibleExplanationMessageIds: Set<String>,
    /** The chat's gift list, naming the gifts in the timeline. */
    val gifts: List<ChatGift> = emptyList(),
)
