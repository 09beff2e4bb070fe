package com.obdavex.chat.feature.message.chat.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.im.ConnectionState
import chat.callbacks.ChatScreenActions
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.message.chat.presentation.components.ChatComposerSingletons
import com.obdavex.chat.feature.message.chat.presentation.components.ChatConnectionStatusBanner
import com.obdavex.chat.feature.message.chat.presentation.components.ChatEmojiPicker
import com.obdavex.chat.feature.message.chat.presentation.components.ChatTimeline
import com.obdavex.chat.feature.message.chat.presentation.components.ChatTimelineActions
import com.obdavex.chat.feature.message.chat.presentation.components.ChatTimelineUiState
import com.obdavex.chat.feature.message.chat.presentation.components.ChatTopBar
import com.obdavex.chat.feature.message.chat.presentation.components.EmojiPanelHeight
import com.obdavex.chat.feature.message.chat.presentation.components.recordVoiceGesture
import com.obdavex.chat.feature.message.chat.presentation.components.rememberChatComposerCoordinator
import com.obdavex.chat.feature.message.chat.presentation.components.rememberChatComposerState
import com.obdavex.chat.feature.message.chat.presentation.overlays.ChatOverlays

/**
 * The chat screen: the top bar, the connection banner, the timeline, the composer with its emoji
 * and media panels, and the overlays (sheets and dialogs) that the state asks for.
 */
@Composable
internal fun ChatScreen(
    state: ChatUiState,
    snackbarHostState: SnackbarHostState,
    actions: ChatScreenActions,
) {
    val layout = rememberChatComposerCoordinator(state.composerPanel, actions.onTextInputFocused)
    val panel = rememberChatComposerState(state.composerPanel, layout.coordinator.panelHeight, EmojiPanelHeight)
    var followingBottom by remember { mutableStateOf(true) }
    Scaffold(
        topBar = {
            ChatTopBar(state, actions.onBack, actions.onOptionalActionOne, actions.onRetryProfile, actions.onShowMoreMenu)
        },
        containerColor = Color(0xFFF6F6F6),
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The banner shows once the IM connection has been tried and is not ready.
            if (state.connectionState != ConnectionState.Uninitialized && state.connectionState != ConnectionState.Ready) {
                ChatConnectionStatusBanner(actions.onReconnect)
            }
            ChatTimeline(
                state.toTimelineUiState(),
                actions.toTimelineActions(),
                bottomPadding = 8.dp,
                inputSurfaceInsets = WindowInsets(0),
                isFollowingBottom = followingBottom,
                onBottomFollowingChanged = { followingBottom = it },
                modifier = Modifier.weight(1f),
            )
            // Notes show between the timeline and the composer, leaving the text field and Send free.
            SnackbarHost(snackbarHostState)
            ChatComposerBar(
                state,
                actions,
                Modifier.onSizeChanged { layout.coordinator.updateComposerHeight(it.height) },
            )
            when (panel.displayedPanel) {
                ChatComposerPanel.Emoji -> ChatEmojiPicker(
                    { emoji -> actions.onDraftChanged(state.draft + emoji) },
                    Modifier.fillMaxWidth().height(panel.panelHeight),
                )
                ChatComposerPanel.Media -> ChatMediaPanel(actions, Modifier.fillMaxWidth().height(panel.panelHeight))
                ChatComposerPanel.None -> Unit
            }
        }
    }
    ChatOverlays(state, actions)
}

@Composable
private fun ChatComposerBar(state: ChatUiState, actions: ChatScreenActions, modifier: Modifier = Modifier) {
    val restrictionAction = actions.onOptionalActionThree
    Column(modifier = modifier.fillMaxWidth().background(Color.White)) {
        // A send restriction with an action (approval, verification) is shown above the input.
        if (!state.isSendAllowed && restrictionAction != null) {
            Text(
                text = stringResource(
                    when (state.sendRestriction) {
                        ChatSendRestriction.IdentityVerification -> R.string.identity_verification_title
                        ChatSendRestriction.AvatarVerification -> R.string.avatar_verification_guide_title
                        else -> R.string.chat_request_profile_link
                    },
                ),
                color = Color(0xFF6C1FDE),
                modifier = Modifier.fillMaxWidth().clickable(onClick = restrictionAction).padding(10.dp),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            IconButton(onClick = actions.onToggleVoiceInput) {
                Icon(if (state.inputMode == ChatInputMode.Voice) Icons.Filled.Edit else Icons.Filled.Phone, contentDescription = null)
            }
            if (state.inputMode == ChatInputMode.Voice) {
                ChatHoldToTalk(actions, Modifier.weight(1f))
            } else {
                TextField(
                    value = state.draft,
                    onValueChange = actions.onDraftChanged,
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp)
                        .onFocusChanged { if (it.isFocused) actions.onTextInputFocused() },
                    enabled = state.isSendAllowed,
                    maxLines = 4,
                    shape = RoundedCornerShape(22.dp),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                )
            }
            IconButton(onClick = actions.onToggleEmojiPanel) { Icon(Icons.Filled.Face, contentDescription = null) }
            if (state.draft.isNotBlank()) {
                AppButton(
                    onClick = actions.onSend,
                    modifier = Modifier.height(36.dp),
                    enabled = state.isSubmittable,
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    content = ChatComposerSingletons.appButtonContent,
                )
            } else {
                IconButton(onClick = actions.onToggleMediaPanel) {
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.chat_more_menu))
                }
            }
        }
    }
}

/** Hold to record; sliding up past the threshold and releasing drops the recording. */
@Composable
private fun ChatHoldToTalk(actions: ChatScreenActions, modifier: Modifier = Modifier) {
    val haptics = LocalHapticFeedback.current
    val cancelThresholdPx = with(LocalDensity.current) { 80.dp.toPx() }
    val recording = remember { mutableStateOf(false) }
    val cancelled = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .height(44.dp)
            .background(if (recording.value) Color(0xFFE0E0E0) else Color(0xFFF2F2F2), RoundedCornerShape(22.dp))
            .pointerInput(actions) {
                awaitEachGesture {
                    recordVoiceGesture(
                        actions.onRecordStart,
                        haptics,
                        cancelThresholdPx,
                        { wasCancelled -> actions.onRecordFinish(!wasCancelled) },
                        recording,
                        cancelled,
                    )
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(stringResource(R.string.message_preview_audio), color = if (cancelled.value) Color.Red else Color(0xFF333333))
    }
}

@Composable
private fun ChatMediaPanel(actions: ChatScreenActions, modifier: Modifier = Modifier) {
    val entries = listOf(
        R.string.photo_action_album to actions.onChoosePhoto,
        R.string.photo_action_camera to actions.onTakePhoto,
        R.string.message_preview_video to actions.onChooseVideo,
        R.string.gift to actions.onShowGiftSheet,
        R.string.call_voice to actions.onStartCall,
        R.string.chat_assistant_button_label to actions.onOptimizeLoveAssistantInput,
    )
    // Two entries a row, so each label reads in full on a narrow screen.
    Column(
        modifier = modifier.background(Color(0xFFF9F9F9)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        entries.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { (label, onClick) ->
                    Text(
                        text = stringResource(label),
                        color = Color(0xFF333333),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        modifier = Modifier
                            .weight(1f)
                            .background(Color.White, RoundedCornerShape(10.dp))
                            .clickable(onClick = onClick)
                            .padding(vertical = 8.dp, horizontal = 4.dp),
                    )
                }
            }
        }
    }
}

private fun ChatUiState.toTimelineUiState() = ChatTimelineUiState(
    messages = timelineMessages,
    openingLines = openingLines,
    videoCallGuideMilestone = videoCallGuideMilestone,
    profile = profile,
    participantAvatarUrl = resolvedAvatarUrl,
    selfAvatarUrl = selfAvatarUrl,
    isCustomerService = isCustomerService,
    canSendMedia = isSendAllowed,
    isInitialHistoryLoading = isInitialHistoryLoading,
    isLoadingOlder = isLoadingOlder,
    olderHistoryError = olderHistoryError,
    hasOlderMessages = hasOlderMessages,
    playingAudioMessageId = playingAudioMessageId,
    videoUploadProgress = videoUploadProgress,
    videoDownloadProgress = videoDownloadProgress,
    chatImageSuffix = chatImageSuffix,
    translationLanguage = translationLanguage,
    localeLanguageTag = localeLanguageTag,
    translatingMessageIds = translatingMessageIds,
    hiddenTranslationMessageIds = hiddenTranslationMessageIds,
    expandedTranslationMessageIds = expandedTranslationMessageIds,
    untranslatableMessageIds = untranslatableMessageIds,
    unlockingPaidMediaMessageIds = unlockingPaidMediaMessageIds,
    loveAssistantReplyMessageId = lastReplyableMessageId,
    explainingMessageIds = explainingMessageIds,
    visibleExplanationMessageIds = visibleExplanationMessageIds,
    gifts = gifts,
)

private fun ChatScreenActions.toTimelineActions() = ChatTimelineActions(
    onLoadOlder = onLoadOlder,
    onRetryLoadOlder = onRetryLoadOlder,
    onRetryMessage = onRetryMessage,
    onTranslateMessage = onTranslateMessage,
    onToggleTranslationExpanded = onToggleTranslationExpanded,
    onOpenTrivia = onOpenTrivia,
    onUnlockPaidMedia = onUnlockPaidMedia,
    onRequestLoveAssistantReply = onRequestLoveAssistantReply,
    onToggleLoveAssistantExplanation = onToggleLoveAssistantExplanation,
    onPlayAudio = onPlayAudio,
    onOpenVideo = onOpenVideo,
    onShowPaidChatDialog = onShowPaidChatDialog,
    onOpenAvatarVerification = onOpenAvatarAuthFromGuide,
    onContactCustomerService = onContactCustomerService,
    onOpenProfile = onOptionalActionFour,
    onOpenSelfProfile = null,
    onCopyMessage = onCopyMessage,
    onSendOpeningLine = onSendOpeningLine,
    onResumeCall = onResumeCall,
    onDismissInput = onDismissInput,
    onOpenBeautySettings = onOpenBeautySettings,
    onStartVideoCallGuide = onStartVideoCallGuide,
    onDismissVideoCallGuide = onDismissVideoCallGuide,
)
