/*
 * Keeps Compose snapshot state for a panel shown beneath the chat composer in place of the
 * keyboard. Callers record the composer height first. showComposerPanel then copies that height
 * into keyboardHeightOffset and marks the panel visible. hideComposerPanelIfNeeded, given the
 * current insets, clears visibility once the keyboard inset reaches that offset. Both methods
 * report a close only by calling the supplied callback.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obdavex.chat.feature.message.chat.presentation.ChatComposerPanel

@Stable
class ChatComposerCoordinator(initialHeight: Int) {

    var panelHeight: Dp by mutableStateOf(0.dp)
    var panelVisible by mutableStateOf(false)
    var keyboardHeightOffset by mutableIntStateOf(0)
    var composerHeight by mutableIntStateOf(0)
    var pendingPanelHeight by mutableIntStateOf(0)
    var initialHeight by mutableIntStateOf(initialHeight)

    fun updateInitialHeight(height: Int) {
        initialHeight = height
    }

    fun updateComposerHeight(height: Int) {
        composerHeight = height
    }

    fun hideComposerPanelIfNeeded(
        imeBottom: Int,
        keyboardHeight: Int,
        navigationBarBottomHeight: Int,
        hideComposerPanel: () -> Unit
    ) {
        // Hide the visible panel once the IME inset reaches the height the panel occupied.
        val shouldHidePanel = panelVisible && keyboardHeight > 0 &&
                maxOf(imeBottom, navigationBarBottomHeight) >= minOf(
            keyboardHeightOffset + navigationBarBottomHeight,
            maxOf(keyboardHeight, navigationBarBottomHeight)
        )

        // Example: an offset of 300, a navigation bar of 48 and a keyboard of 800 give a threshold
        // of min(348, 800) = 348, so an IME bottom of 350 hides the panel.
        if (shouldHidePanel) {
            panelVisible = false
            hideComposerPanel()
        }
    }

    fun showComposerPanel(
        composerPanel: ChatComposerPanel,
        hideComposerPanel: () -> Unit
    ) {
        // With no positive measured height there is no offset to compare the insets against, so
        // this hides the panel instead.
        if (composerPanel == ChatComposerPanel.None || composerHeight <= 0) {
            hideComposerPanel()
            return
        }
        keyboardHeightOffset = composerHeight
        panelVisible = true
    }
}
