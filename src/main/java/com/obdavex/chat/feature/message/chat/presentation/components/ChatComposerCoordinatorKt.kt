/*
 * Measures the keyboard, its animation target and the navigation bar in pixels, and keeps one
 * remembered ChatComposerCoordinator in step with them through three effects. The first stores the
 * keyboard height above the navigation bar as pendingPanelHeight, the second converts it to dp for
 * panelHeight, and the third lets the coordinator hide the panel based on the current insets. The
 * coordinator and the insets are returned together.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import com.obdavex.chat.feature.message.chat.presentation.ChatComposerPanel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun rememberChatComposerCoordinator(
    composerPanel: ChatComposerPanel,
    hideComposerPanel: () -> Unit
): RememberedChatLayout {
    val density = LocalDensity.current
    val layoutInsets = ChatLayoutInsets(
        WindowInsets.ime.getBottom(density),
        WindowInsets.imeAnimationTarget.getBottom(density),
        WindowInsets.navigationBars.getBottom(density)
    )
    val baseComposerHeightPx = density.run { BaseComposerHeight.roundToPx() }
    val composerCoordinator = remember { ChatComposerCoordinator(baseComposerHeightPx) }
    LaunchedEffect(layoutInsets) {
        val (imeBottomPxValue, imeTargetBottomPxValue, navigationBarBottomPxValue) = layoutInsets

        // imeTargetBottomPx 表达“最终想停在哪里”，而 imeBottomPx 是动画过程中的瞬时值。
        val resolvedKeyboardHeightPx = when {
            imeTargetBottomPxValue > navigationBarBottomPxValue -> imeTargetBottomPxValue
            // The in-flight ime value counts only while no height is stored yet, so once one is
            // stored only the target value can change it.
            composerCoordinator.pendingPanelHeight == 0 && imeBottomPxValue > navigationBarBottomPxValue -> {
                imeBottomPxValue
            }

            else -> 0
        }

        // A result of 0 leaves the stored height as it was, so it outlasts the keyboard closing;
        // for example, a target of 900 with a navigation bar of 120 stores 780.
        if (resolvedKeyboardHeightPx > navigationBarBottomPxValue) {
            composerCoordinator.pendingPanelHeight = resolvedKeyboardHeightPx - navigationBarBottomPxValue
        }
    }

    // Falls back to EmojiPanelHeight until a keyboard height has been measured.
    val panelHeight = composerCoordinator.pendingPanelHeight.takeIf { it > 0 }
        ?.let { panelHeightPx ->
            with(density) { panelHeightPx.toDp() }
        } ?: EmojiPanelHeight

    LaunchedEffect(composerPanel, panelHeight) {
        // While the emoji panel is open its height stays fixed, and a newer keyboard height is
        // applied once another panel is active.
        if (composerPanel != ChatComposerPanel.Emoji) {
            composerCoordinator.panelHeight = panelHeight
        }
    }

    LaunchedEffect(layoutInsets, composerCoordinator) {
        composerCoordinator.hideComposerPanelIfNeeded(
            imeBottom = layoutInsets.imeBottomPx,
            keyboardHeight = layoutInsets.imeTargetBottomPx,
            navigationBarBottomHeight = layoutInsets.navigationBarBottomPx,
            hideComposerPanel = hideComposerPanel
        )
    }

    return RememberedChatLayout(
        coordinator = composerCoordinator,
        insets = layoutInsets
    )
}
