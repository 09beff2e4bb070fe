/*
 * Computes the height and visible panel of the chat composer's attachment area from the selected
 * panel and an incoming height. It tracks the largest height seen and animates one Animatable
 * toward the panel's target. It also keeps the last open panel on screen until the hide animation
 * has had time to finish. The returned values lag the inputs while animations run.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obdavex.chat.feature.message.chat.presentation.ChatComposerPanel
import kotlinx.coroutines.delay

const val ShowDurationMillis = 140

/**
 * Also the delay before displayedPanel falls back to None, so panel content stays visible for the
 * whole hide animation.
 */
const val HideDurationMillis = 120

/**
 * Wait before clearing lastSeenHeight; if height or panel changes within it, the effect restarts
 * and the reset is cancelled.
 */
const val DelayMillis = 50L

/** The composer bar's height, the emoji panel's height until a keyboard height is known, and the media panel's. */
val BaseComposerHeight = 56.dp

val EmojiPanelHeight = 280.dp

val MediaPanelHeight = 160.dp

fun handoffStartHeight(height: Dp, lastSeenHeight: Dp): Dp = height.coerceAtLeast(lastSeenHeight)

@Composable
fun rememberChatComposerState(
    composerPanel: ChatComposerPanel,
    height: Dp,
    fallbackHeight: Dp
): ChatComposerState {
    // Running maximum of height, raised only in the SideEffect below and cleared by the delayed
    // reset.
    var lastSeenHeight by remember { mutableStateOf(0.dp) }
    val currentTargetHeight = when (composerPanel) {
        ChatComposerPanel.None -> 0.dp
        ChatComposerPanel.Media -> MediaPanelHeight
        ChatComposerPanel.Emoji -> fallbackHeight
    }
    SideEffect {
        if (height > lastSeenHeight) {
            lastSeenHeight = height
        }
    }
    val expandedHeight = remember { Animatable(0f) }
    val panelState = remember { mutableStateOf(ChatComposerPanel.None) }

    LaunchedEffect(height, composerPanel) {
        if (height == 0.dp && composerPanel == ChatComposerPanel.None) {
            delay(DelayMillis)
            lastSeenHeight = 0.dp
        }
    }
    // Keyed on the target too, so a new fallbackHeight while Emoji is open re-animates to it.
    LaunchedEffect(composerPanel, currentTargetHeight) {
        if (composerPanel == ChatComposerPanel.None) {
            expandedHeight.animateTo(0f, tween(HideDurationMillis))
        } else {
            // Start the show animation from the last known height instead of zero.
            if (expandedHeight.value == 0f) {
                // For example, with height 0.dp and lastSeenHeight 300.dp, it starts at 300 and
                // eases to the target.
                val collapsedHeight = maxOf(height, lastSeenHeight).value
                if (collapsedHeight > 0f) {
                    expandedHeight.snapTo(collapsedHeight)
                }
            }
            expandedHeight.animateTo(
                targetValue = currentTargetHeight.value,
                animationSpec = tween(ShowDurationMillis)
            )
        }
    }
    // Runs after each successful composition, so panelState holds the most recent non-None panel.
    SideEffect {
        if (composerPanel != ChatComposerPanel.None) {
            panelState.value = composerPanel
        }
    }
    LaunchedEffect(composerPanel) {
        if (composerPanel == ChatComposerPanel.None) {
            delay(HideDurationMillis.toLong())
            panelState.value = ChatComposerPanel.None
        }
    }

    // During the hide delay, panelState still names the closing panel, so it stays displayed.
    return ChatComposerState(
        panelHeight = expandedHeight.value.dp,
        displayedPanel = composerPanel.takeIf { it != ChatComposerPanel.None } ?: panelState.value
    )
}

data class ChatComposerState(
    val panelHeight: Dp,
    val displayedPanel: ChatComposerPanel
)
