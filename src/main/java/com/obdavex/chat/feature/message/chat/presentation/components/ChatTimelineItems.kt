/*
 * Draws the rows of a chat timeline, from centred notes to full message bubbles. Centred notes
 * such as dividers, guidance, notices, paid-chat costs and call summaries go through PromptText, a
 * grey full-width line. Call records and messages go through Bubble, which sits on the right for
 * the user's own messages and on the left for received ones. ChatMessageBubble picks its content
 * by the message's element kind and reads per-message state from ChatTimelineUiState sets and maps
 * keyed by message id. Every tap is sent back through ChatTimelineActions with that id.
 * shouldShowTimeDivider is checked against the previous message to decide whether a TimeDivider
 * goes above a message.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import chat.ChatProfile
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.feature.message.chat.presentation.BannerState
import com.obdavex.chat.feature.message.chat.presentation.ChatCallRecord
import com.obdavex.chat.feature.message.chat.presentation.ChatCallSummary
import com.obdavex.chat.feature.message.chat.presentation.ChatError
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidChatPrompt
import com.obdavex.chat.feature.message.chat.presentation.ChatTopicGuidance
import com.obdavex.chat.feature.message.chat.presentation.audioUrlOf
import com.obdavex.chat.feature.message.chat.presentation.findItem
import com.obdavex.chat.feature.message.chat.presentation.resolveDisplayText

/**
 * Grey for centred prompt lines and secondary labels, such as the profile info line and the cancel
 * link.
 */
private val PromptTextColor = Color(0xFF999999)
/**
 * Accent for tappable text (opening lines, links, the paid-media unlock label) and for the history
 * spinner.
 */
private val AccentColor = Color(0xFF6C1FDE)

/** Two messages more than five minutes apart, or the oldest one, get a time row above. */
internal fun shouldShowTimeDivider(previous: ImMessage?, message: ImMessage): Boolean {
    // A message without a timestamp never gets a divider, even when it is the first one.
    val time = message.timestampMillis ?: return false
    // A previous message that is missing or has no timestamp counts as a gap, so a divider is
    // shown.
    val previousTime = previous?.timestampMillis ?: return true
    // The comparison is strict: 10:00:00 then 10:05:00 is exactly 300000 ms apart and gets no
    // divider, while 10:05:01 does.
    return time - previousTime > 5 * DateUtils.MINUTE_IN_MILLIS
}

@Composable
internal fun TimeDivider(timestampMillis: Long?) {
    // A null timestamp draws nothing at all, not even an empty line.
    val time = timestampMillis ?: return
    // The time is compared against the current clock at each composition. A time on the same day
    // shows as a short time, and an older one shows as a medium date.
    PromptText(DateUtils.formatSameDayTime(time, System.currentTimeMillis(), java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).toString())
}

@Composable
private fun PromptText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        color = PromptTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
    )
}

@Composable
internal fun OpeningLinesItem(openingLines: List<String>, onSend: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each line becomes a white rounded chip, and a tap sends that exact line text through
        // onSend. Duplicate lines are drawn and sent as they are.
        openingLines.forEach { line ->
            Text(
                text = line,
                color = AccentColor,
                fontSize = 14.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .clickable { onSend(line) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}

@Composable
internal fun VideoCallGuideItem(onDismiss: () -> Unit, onStart: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clip(RoundedCornerShape(12.dp)).background(Color.White).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the start label take the free width, which pushes the cancel label to
        // the end of the row.
        Text(stringResource(R.string.love_assistant_video_call), modifier = Modifier.weight(1f).clickable(onClick = onStart), color = AccentColor)
        Text(stringResource(R.string.chat_more_cancel), modifier = Modifier.clickable(onClick = onDismiss), color = PromptTextColor)
    }
}

@Composable
internal fun ParticipantProfileItem(
    profile: ChatProfile,
    avatarUrl: String,
    onOpenProfile: (() -> Unit)?,
    onOpenPreview: (List<String>, Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp).clip(RoundedCornerShape(16.dp)).background(Color.White).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The avatar tap is disabled when no onOpenProfile is given, so it reacts only when a
        // profile target exists.
        ChatParticipantAvatar(
            avatarUrl,
            showDefault = false,
            modifier = Modifier.size(64.dp).clip(CircleShape).clickable(enabled = onOpenProfile != null) { onOpenProfile?.invoke() },
        )
        Text(profile.displayName, fontSize = 16.sp, modifier = Modifier.padding(top = 6.dp))
        // Blank fields are dropped before joining: age "25", an empty address and "BA" give "25 |
        // BA". If all three are blank, no info line is drawn.
        val info = listOf(profile.ageText, profile.address, profile.educationText).filter(String::isNotBlank)
        if (info.isNotEmpty()) Text(info.joinToString(" | "), color = PromptTextColor, fontSize = 13.sp)
        if (profile.photoUrls.isNotEmpty()) {
            Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Only the first three photos are shown, but the preview receives the full list
                // and the tapped index, so it can page past the third.
                profile.photoUrls.take(3).forEachIndexed { index, url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).clickable { onOpenPreview(profile.photoUrls, index) },
                    )
                }
            }
        }
    }
}

@Composable
internal fun OlderHistoryStateItem(
    isLoading: Boolean,
    error: ChatError?,
    hasMore: Boolean,
    hasMessages: Boolean,
    onRetry: () -> Unit,
) {
    // Loading wins over an error. The retry line appears only with an error, more pages to load
    // and at least one message; in every other case nothing is drawn.
    when {
        isLoading -> Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AccentColor, strokeWidth = 2.dp)
        }
        error != null && hasMore && hasMessages ->
            PromptText(stringResource(R.string.chat_profile_load_retry), Modifier.clickable(onClick = onRetry))
    }
}

@Composable
internal fun TopicGuidanceContent(guidance: ChatTopicGuidance) {
    // Similarities come first, then every row's values, with blanks dropped and one item per line.
    val lines = guidance.similarities.map { it.value } + guidance.rows.flatMap { it.values }
    PromptText(lines.filter(String::isNotBlank).joinToString("\n"))
}

@Composable
internal fun SystemPromptContent(banner: BannerState) {
    // Only a notice carries its own text; the other kinds have nothing to print in the timeline.
    if (banner is BannerState.Notice) PromptText(banner.text)
}

@Composable
internal fun CallRecordContent(record: ChatCallRecord, isSelf: Boolean, onClick: () -> Unit) {
    // Only a Video call type picks the video label; every other type gets the voice label.
    val label = stringResource(if (record.type.isVideo()) R.string.message_preview_video_call else R.string.message_preview_voice_call)
    Bubble(isSelf) {
        // The duration is turned from milliseconds into seconds and formatted as elapsed time:
        // 65000 ms gives "01:05", shown after the label. A zero or negative duration leaves the
        // label alone.
        Text(
            text = listOf(label, record.durationMillis.takeIf { it > 0 }?.let { DateUtils.formatElapsedTime(it / 1000) }.orEmpty())
                .filter(String::isNotBlank).joinToString(" "),
            modifier = Modifier.clickable(onClick = onClick),
        )
    }
}

private fun com.obdavex.chat.feature.message.call.domain.CallType.isVideo() =
    this == com.obdavex.chat.feature.message.call.domain.CallType.Video

@Composable
internal fun PaidChatPromptContent(prompt: ChatPaidChatPrompt, onClick: () -> Unit) {
    // The three costs are joined with " · ", skipping blanks. When all three are blank, the
    // confirmation title is shown instead, and the whole line stays tappable.
    val costs = listOf(prompt.textCost, prompt.voiceCost, prompt.videoCost).filter(String::isNotBlank).joinToString(" · ")
    PromptText(costs.ifBlank { stringResource(R.string.paid_chat_confirmation_title) }, Modifier.clickable(onClick = onClick))
}

@Composable
internal fun CallSummaryMessageContent(summary: ChatCallSummary, onOpenBeautySettings: () -> Unit) {
    // Each topic list is joined with the default ", ". An empty list yields an empty string, which
    // the blank filter then drops, and a tap anywhere opens the beauty settings.
    val lines = listOf(summary.durationText, summary.interestedTopics.joinToString(), summary.avoidTopics.joinToString(), summary.nextStep)
    PromptText(lines.filter(String::isNotBlank).joinToString("\n"), Modifier.clickable(onClick = onOpenBeautySettings))
}

@Composable
private fun Bubble(isSelf: Boolean, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The outer row fills the width so the arrangement can place the bubble. The inner box is
    // capped at 260 dp wide, light purple for the user's own messages and white for others.
    Row(modifier = modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = if (isSelf) Arrangement.End else Arrangement.Start) {
        Box(
            modifier = Modifier
                .widthIn(max = 260.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(if (isSelf) Color(0xFFE9DDFB) else Color.White)
                .padding(horizontal = 12.dp, vertical = 9.dp),
        ) { content() }
    }
}

/** A plain message: its content by kind, the failed mark of an own message, and translation and assistant links of a received one. */
@Composable
internal fun ChatMessageBubble(
    state: ChatTimelineUiState,
    message: ImMessage,
    actions: ChatTimelineActions,
    onOpenImage: (String) -> Unit,
) {
    // The message id keys every state lookup and every action below.
    val id = message.messageId
    // The resolved text serves as fallback text for unhandled kinds and as the image and video
    // source for image, paid media and video messages.
    val source = message.resolveDisplayText(state.localeLanguageTag)
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = if (message.isSelf) Alignment.End else Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only received messages show the participant's avatar, and its tap is disabled when
            // onOpenProfile is null.
            if (!message.isSelf) {
                ChatParticipantAvatar(
                    state.participantAvatarUrl,
                    state.isCustomerService,
                    Modifier.size(36.dp).clip(CircleShape).clickable(enabled = actions.onOpenProfile != null) { actions.onOpenProfile?.invoke() },
                )
            }
            // The retry mark appears only on the user's own failed messages and passes the id to
            // onRetryMessage.
            if (message.isSelf && message.status == ImMessageStatus.FAILED) {
                Text("!", color = Color.Red, modifier = Modifier.padding(6.dp).clickable { actions.onRetryMessage(id) })
            }
            // Weighted, so the avatars beside it are measured first and keep their place.
            Bubble(message.isSelf, Modifier.weight(1f, fill = false)) {
                // Content is chosen by the element kind, and any kind not listed falls back to the
                // resolved text.
                when (val content = message.element) {
                    is MessageContent.Text -> Text(content.text, modifier = Modifier.clickable { actions.onCopyMessage(content.text) })
                    is MessageContent.Image -> AsyncImage(
                        model = source,
                        contentDescription = stringResource(R.string.message_preview_image),
                        modifier = Modifier.size(140.dp).clickable { onOpenImage(source) },
                        contentScale = ContentScale.Crop,
                    )
                    is MessageContent.Video -> {
                        // Upload progress is preferred over download progress when both exist. A
                        // value of 42 appends " 42%", and no progress appends nothing.
                        val progress = state.videoUploadProgress[id] ?: state.videoDownloadProgress[id]
                        Text(
                            stringResource(R.string.message_preview_video) + (progress?.let { " $it%" } ?: ""),
                            modifier = Modifier.clickable { actions.onOpenVideo(id, content.localUri.orEmpty(), source) },
                        )
                    }
                    is MessageContent.Audio -> Text(
                        stringResource(R.string.message_preview_audio) + " " + DateUtils.formatElapsedTime(content.durationMillis / 1000) +
                            if (state.playingAudioMessageId == id) " ▶" else "",
                        modifier = Modifier.clickable { actions.onPlayAudio(id, audioUrlOf(content)) },
                    )
                    is MessageContent.PaidMedia -> if (content.isUnlocked) {
                        // An unlocked item is shown like an image from the resolved source
                        // (without crop scaling here), and tapping it opens the image view.
                        AsyncImage(model = source, contentDescription = null, modifier = Modifier.size(140.dp).clickable { onOpenImage(source) })
                    } else {
                        // While the id is in unlockingPaidMediaMessageIds the label is not
                        // tappable, so onUnlockPaidMedia is not called again during an unlock.
                        Text(
                            stringResource(R.string.chat_timeline_app_button_label) + " (${content.redBeans})",
                            color = AccentColor,
                            modifier = Modifier.clickable(enabled = id !in state.unlockingPaidMediaMessageIds) { actions.onUnlockPaidMedia(id) },
                        )
                    }
                    is MessageContent.Gift -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        AsyncImage(model = content.imageUrl, contentDescription = stringResource(R.string.message_preview_gift), modifier = Modifier.size(72.dp))
                        // The gift name is taken from the first known gift with the same image
                        // URL, otherwise a generic gift string is used.
                        val name = state.gifts.find { it.imageUrl == content.imageUrl }?.name ?: stringResource(R.string.gift)
                        Text(stringResource(R.string.chat_gift_message, name, content.count))
                    }
                    is MessageContent.Trivia -> Text(
                        content.variants.takeIf { it.isNotEmpty() }?.let { findItem(content, state.localeLanguageTag).questionText }
                            ?: stringResource(R.string.message_preview_trivia),
                        modifier = Modifier.clickable { actions.onOpenTrivia(id) },
                    )
                    else -> Text(source)
                }
            }
            // The user's own avatar sits after the bubble and has no tap action.
            if (message.isSelf) ChatParticipantAvatar(state.selfAvatarUrl, false, Modifier.size(36.dp).clip(CircleShape))
        }
        // Translation, explanation and assistant links are added only under received messages.
        if (!message.isSelf) ReceivedMessageExtras(state, message, actions)
    }
}

@Composable
private fun ReceivedMessageExtras(state: ChatTimelineUiState, message: ImMessage, actions: ChatTimelineActions) {
    val id = message.messageId
    // A translation is shown only when it is non-blank and the user has not hidden it for this id;
    // otherwise it stays null, which also decides whether the translate link appears.
    val translation = message.translation?.textContent?.takeIf { it.isNotBlank() && id !in state.hiddenTranslationMessageIds }
    if (translation != null) {
        // The translation is cut to three lines unless the id is expanded, and a tap toggles
        // between the two.
        Text(
            translation,
            color = Color(0xFF666666),
            fontSize = 13.sp,
            maxLines = if (id in state.expandedTranslationMessageIds) Int.MAX_VALUE else 3,
            modifier = Modifier.padding(start = 40.dp).clickable { actions.onToggleTranslationExpanded(id) },
        )
    }
    // Explanations are cached per locale tag. One shows only when it is cached for the current tag
    // and the id is in visibleExplanationMessageIds.
    val explanation = message.loveAssistantTag?.explanationCache?.get(state.localeLanguageTag)
    if (explanation != null && id in state.visibleExplanationMessageIds) {
        Text(explanation, color = Color(0xFF666666), fontSize = 13.sp, modifier = Modifier.padding(start = 40.dp))
    }
    // The links share the 40 dp start indent of the texts above.
    Row(modifier = Modifier.padding(start = 40.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Only text and audio messages can offer translation.
        val text = message.element is MessageContent.Text || message.element is MessageContent.Audio
        if (text && translation == null && id !in state.untranslatableMessageIds) {
            // While a translation runs, the link shows an ellipsis but stays tappable and calls
            // the same action.
            LinkText(if (id in state.translatingMessageIds) "…" else stringResource(R.string.call_assistant_translate)) { actions.onTranslateMessage(id) }
        }
        // The label switches between explain and hide according to visibleExplanationMessageIds.
        if (message.loveAssistantTag != null) {
            LinkText(
                stringResource(if (id in state.visibleExplanationMessageIds) R.string.call_assistant_hide_explanation else R.string.call_assistant_explain),
            ) { actions.onToggleLoveAssistantExplanation(id) }
        }
        // Only the single message matching loveAssistantReplyMessageId gets the assistant reply
        // link.
        if (id == state.loveAssistantReplyMessageId) {
            LinkText(stringResource(R.string.love_assistant_title)) { actions.onRequestLoveAssistantReply(id) }
        }
    }
}

@Composable
private fun LinkText(text: String, onClick: () -> Unit) {
    // The clickable comes before the padding, so the touch area includes the vertical padding.
    Text(text, color = AccentColor, fontSize = 12.sp, modifier = Modifier.clickable(onClick = onClick).padding(vertical = 2.dp))
}
