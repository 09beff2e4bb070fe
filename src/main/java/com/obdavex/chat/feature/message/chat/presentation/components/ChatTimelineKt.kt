/*
 * Renders one chat conversation as a reversed, bottom-anchored list and supplies the scroll
 * helpers it uses. ChatTimeline shows a spinner while the first history load runs with no
 * messages. Otherwise it reverses the messages so index 0 is the newest and stacks, from bottom to
 * top: an anchor, opening lines, a video-call guide, the messages, a profile and the older-history
 * status. Scroll position is watched to report whether the user follows the bottom, to jump to a
 * new latest message and to request older pages near the top. Photo taps from messages or the
 * profile set shared preview state that opens ImagePreview.
 */
@file:JvmName("ChatTimelineKt")

package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obdavex.chat.core.ui.component.ImagePreview
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidChatDialog
import com.obdavex.chat.feature.message.chat.presentation.ChatTimelineContent
import com.obdavex.chat.feature.message.chat.presentation.ChatTimelineMessage
import app.chat.im.ImMessage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun ChatTimeline(
    state: ChatTimelineUiState,
    actions: ChatTimelineActions,
    bottomPadding: Dp,
    inputSurfaceInsets: WindowInsets,
    isFollowingBottom: Boolean,
    onBottomFollowingChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The spinner shows only while no message exists. Once any message is present, the list stays
    // visible even if the loading flag is still set.
    if (state.messages.isEmpty() && state.isInitialHistoryLoading) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color(0xFF6C1FDE), strokeWidth = 2.dp)
        }
        return
    }
    val listState = rememberLazyListState()
    // The collector below is keyed only on listState and never restarts, so it reads the current
    // follow flag through this updated state instead of a stale captured value.
    val latestFollowing by rememberUpdatedState(isFollowingBottom)
    // Seeded with the current newest id so the first composition does not count as a new arrival.
    var lastBottomMessageId by remember { mutableStateOf(state.messages.lastOrNull()?.message?.messageId) }
    var previewPhotos by remember { mutableStateOf<List<String>?>(null) }
    var previewIndex by remember { mutableIntStateOf(0) }
    LaunchedEffect(listState) {
        snapshotFlow {
            ChatTimelineScrollPosition(
                listState.isScrollInProgress,
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
            )
        }
            .distinctUntilChanged()
            .collect { position ->
                val atBottom = isAtStart(position.firstVisibleItemIndex, position.firstVisibleItemScrollOffset)
                // Example: the user drags up from the bottom, so the list is scrolling and not at
                // the bottom, and false is reported. On coming to rest at index 0 with offset 0,
                // true is reported. When idle elsewhere, the previous value is kept.
                onBottomFollowingChanged(
                    resolveBottomFollowing(latestFollowing, position.isScrollInProgress && !atBottom, atBottom),
                )
            }
    }
    val latestMessage = state.messages.lastOrNull()?.message
    // This is also true when the list goes from empty to non-empty, or when the newest message is
    // replaced by one with another id.
    val hasNewLatestMessage = latestMessage?.messageId != lastBottomMessageId
    // SideEffect runs after each successful composition, so lastBottomMessageId is updated on
    // every one. Each new latest message therefore triggers at most one scroll.
    SideEffect {
        if (hasNewLatestMessage) {
            // The list scrolls when the user already follows the bottom, or when the newest
            // message is their own. An incoming message while reading history leaves the position
            // alone.
            if (shouldScrollToLatest(isFollowingBottom, latestMessage?.isSelf == true)) {
                onBottomFollowingChanged(true)
                listState.requestScrollToItem(0)
            }
        }
        lastBottomMessageId = latestMessage?.messageId
    }
    // The keys restart collection when the paging flags or the oldest message change. The filter
    // then reads fresh values from state, and distinctUntilChanged can emit true again for a
    // scroll still near the top.
    LaunchedEffect(
        listState,
        state.hasOlderMessages,
        state.isLoadingOlder,
        state.messages.firstOrNull()?.message?.messageId,
    ) {
        snapshotFlow {
            // Near the top of the reversed list, i.e. close to the oldest loaded message
            val layoutInfo = listState.layoutInfo
            // Example: with 30 items, a last visible index of 28 meets 28 >= 30 - 2. The top two
            // items are the profile and the older-history status.
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.maxOfOrNull { it.index } ?: 0
            // Requiring an active scroll means a page is requested only by user scrolling, not
            // while the list merely rests near the top.
            listState.isScrollInProgress &&
                layoutInfo.totalItemsCount > 0 &&
                lastVisibleIndex >= layoutInfo.totalItemsCount - 2
        }
            .distinctUntilChanged()
            .filter { it && state.hasOlderMessages && !state.isLoadingOlder }
            .collect { actions.onLoadOlder() }
    }
    // The reversed view is rebuilt only when a different messages list instance arrives.
    val timelineMessages = remember(state.messages) { toTimelineOrder(state.messages) }
    val showParticipantProfile = state.profile?.showOtherInfo == true && !state.isCustomerService
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(inputSurfaceInsets)
            .pointerInput(actions.onDismissInput) {
                // Passing requireUnconsumed = false makes touches already consumed by children
                // still dismiss the input. Nothing is consumed here, so scrolling still works.
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false)
                    actions.onDismissInput()
                }
            },
        state = listState,
        contentPadding = PaddingValues(start = 15.dp, end = 15.dp, bottom = bottomPadding),
        reverseLayout = true,
        verticalArrangement = Arrangement.Top,
    ) {
        // This 1 dp spacer is item 0, which isAtStart and requestScrollToItem(0) treat as the
        // bottom.
        item(key = "timeline-bottom-anchor") { Spacer(modifier = Modifier.height(1.dp)) }
        if (state.openingLines.isNotEmpty() && !state.isCustomerService) {
            item(key = "opening-lines") {
                OpeningLinesItem(state.openingLines, actions.onSendOpeningLine)
            }
        }
        if (state.videoCallGuideMilestone != null && !state.isCustomerService) {
            item(key = "video-call-guide") {
                VideoCallGuideItem(actions.onDismissVideoCallGuide, actions.onStartVideoCallGuide)
            }
        }
        // In reversed order, index + 1 is the next older message, so the time divider compares
        // each message with the one drawn above it.
        itemsIndexed(
            timelineMessages,
            key = { _, item -> "message-" + item.message.messageId },
        ) { index, timelineMessage ->
            ChatTimelineMessageContent(
                state,
                timelineMessage,
                timelineMessages.getOrNull(index + 1)?.message,
                actions,
            ) { photos, selectedIndex ->
                previewPhotos = photos
                previewIndex = selectedIndex
            }
        }
        item(key = "participant-profile") {
            // The item is always emitted under a stable key, but it renders nothing when the
            // profile is hidden or absent.
            val profile = state.profile?.takeIf { showParticipantProfile }
            if (profile != null) {
                ParticipantProfileItem(
                    profile,
                    state.participantAvatarUrl,
                    actions.onOpenProfile,
                ) { photos, selectedIndex ->
                    previewPhotos = photos
                    previewIndex = selectedIndex
                }
            }
        }
        // This item is always emitted last, so it sits at the top, above the oldest loaded
        // message.
        item(key = "older-state") {
            OlderHistoryStateItem(
                state.isLoadingOlder,
                state.olderHistoryError,
                state.hasOlderMessages,
                state.messages.isNotEmpty(),
                actions.onRetryLoadOlder,
            )
        }
    }
    // The preview's close callback sets previewPhotos to null, which removes it.
    previewPhotos?.let { photos ->
        ImagePreview(photos, previewIndex, { previewPhotos = null })
    }
}

@Composable
private fun ChatTimelineMessageContent(
    state: ChatTimelineUiState,
    timelineMessage: ChatTimelineMessage,
    previousMessage: ImMessage?,
    actions: ChatTimelineActions,
    onOpenPreview: (List<String>, Int) -> Unit,
) {
    val message = timelineMessage.message
    val content = timelineMessage.content
    Column(modifier = Modifier.fillMaxWidth()) {
        // Guidance, system, paid-chat prompt and call-summary entries never get a time divider.
        // Other content gets one only when shouldShowTimeDivider allows it.
        if (content !is ChatTimelineContent.TopicGuidance &&
            content !is ChatTimelineContent.SystemPrompt &&
            content !is ChatTimelineContent.PaidChatPrompt &&
            content !is ChatTimelineContent.CallSummary &&
            shouldShowTimeDivider(previousMessage, message)
        ) {
            TimeDivider(message.timestampMillis)
        }
        when (content) {
            is ChatTimelineContent.TopicGuidance -> TopicGuidanceContent(content.value)
            is ChatTimelineContent.SystemPrompt -> SystemPromptContent(content.value)
            is ChatTimelineContent.CallRecord -> CallRecordContent(content.value, message.isSelf) {
                actions.onResumeCall(message.messageId)
            }
            is ChatTimelineContent.PaidChatPrompt -> PaidChatPromptContent(content.value) {
                // A flag of 1 opens WhyPay and 2 opens InviteOther. Any other value, including 0,
                // opens AcceptInvitation.
                val dialog = when (content.value.flag) {
                    1 -> ChatPaidChatDialog.WhyPay
                    2 -> ChatPaidChatDialog.InviteOther
                    else -> ChatPaidChatDialog.AcceptInvitation
                }
                actions.onShowPaidChatDialog(dialog)
            }
            is ChatTimelineContent.CallSummary -> CallSummaryMessageContent(content.value, actions.onOpenBeautySettings)
            ChatTimelineContent.Standard -> ChatMessageBubble(state, message, actions) { url -> onOpenPreview(listOf(url), 0) }
        }
    }
}

/**
 * Example: index 0 with offset 0 gives true, and index 0 with offset 5 gives false.
 */
fun isAtStart(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int): Boolean =
    firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0

/** The timeline is laid out in reverse, so the newest message comes first. */
fun <T> toTimelineOrder(messages: List<T>): List<T> = messages.asReversed()

/**
 * leftBottom takes precedence over atBottom. When neither applies, the current value is returned
 * unchanged.
 */
private fun resolveBottomFollowing(current: Boolean, leftBottom: Boolean, atBottom: Boolean): Boolean {
    if (leftBottom) return false
    return if (atBottom) true else current
}

/**
 * Either condition alone is enough to request the jump to the newest message.
 */
private fun shouldScrollToLatest(isFollowingBottom: Boolean, isOutgoing: Boolean): Boolean =
    isFollowingBottom || isOutgoing
