package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.ui.unit.Dp
import com.obdavex.chat.feature.message.chat.presentation.ChatComposerPanel

/**
 * Holds the panel height together with the panel currently shown.
 */
internal data class ChatComposerState(
    val panelHeight: Dp,
    val displayedPanel: ChatComposerPanel
)
