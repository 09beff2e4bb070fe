/*
 * Lets a resume-pause lifecycle effect clear the ChatViewModel's pending conversation each time
 * the screen pauses or the effect is disposed.
 */
package com.obdavex.chat.feature.message.chat.presentation

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

private class PauseOrDisposeHandler(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: ChatViewModel,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.clearPendingConversation()
    }
}
