/*
 * Groups every callback the chat timeline can fire, from loading older messages and retries to
 * media, translation, profile and call actions, into one value that composables can take as a
 * single parameter.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.runtime.Stable
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidChatDialog

@Stable
data class ChatTimelineActions(
    val onLoadOlder: () -> Unit,
    val onRetryLoadOlder: () -> Unit,
    val onRetryMessage: (String) -> Unit,
    val onTranslateMessage: (String) -> Unit,
    val onToggleTranslationExpanded: (String) -> Unit,
    val onOpenTrivia: (String) -> Unit,
    val onUnlockPaidMedia: (String) -> Unit,
    val onRequestLoveAssistantReply: (String) -> Unit,
    val onToggleLoveAssistantExplanation: (String) -> Unit,
    val onPlayAudio: (String, String) -> Unit,
    val onOpenVideo: (String, String, String) -> Unit,
    val onShowPaidChatDialog: (ChatPaidChatDialog) -> Unit,
    val onOpenAvatarVerification: () -> Unit,
    val onContactCustomerService: () -> Unit,
    val onOpenProfile: (() -> Unit)?,
    val onOpenSelfProfile: (() -> Unit)?,
    val onCopyMessage: (String) -> Unit,
    val onSendOpeningLine: (String) -> Unit,
    val onResumeCall: (String) -> Unit,
    val onDismissInput: () -> Unit,
    val onOpenBeautySettings: () -> Unit,
    val onStartVideoCallGuide: () -> Unit,
    val onDismissVideoCallGuide: () -> Unit,
)
