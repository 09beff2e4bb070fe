/*
 * Shows a full-screen gift animation by first resolving its source through prepare into a playable
 * URL, optionally covering the wait with a blocking loading dialog, and ending in onFinished on
 * preparation failure, on a playback callback or on timeout.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AlphaVideoOverlay
import com.obdavex.chat.feature.message.chat.presentation.ChatGiftAnimation
import kotlinx.coroutines.delay

// The overlay is dismissed after this long even if playback never reports completion.
const val DISPLAY_DURATION_MS = 30000L

@Composable
internal fun ChatGiftAnimationOverlay(
    animation: ChatGiftAnimation,
    prepare: suspend (String) -> Result<String>,
    showLoading: Boolean,
    onFinished: () -> Unit,
) {
    // Keyed on the id so that a new animation starts with no URL instead of the previous one's.
    var preparedUrl by remember(animation.id) { mutableStateOf<String?>(null) }
    LaunchedEffect(animation.id, animation.source) {
        prepare(animation.source)
            .onSuccess { preparedUrl = it }
            .onFailure { onFinished() }
    }
    // The timer restarts only with the id and not once playback begins, so the 30 s limit includes
    // the preparation time.
    LaunchedEffect(animation.id) {
        delay(DISPLAY_DURATION_MS)
        onFinished()
    }
    if (preparedUrl == null && showLoading) ChatBlockingProgressDialog(stringResource(R.string.chat_loading_message))
    preparedUrl?.let {
        AlphaVideoOverlay(animation.id, it, onFinished, onFinished, Modifier.fillMaxSize())
    }
}
