/*
 * A dispose result that, when enabled, stops the cloud's local preview and then passes that cloud
 * to onStopped; when disabled, it does nothing.
 */
package com.obdavex.chat.feature.message.beauty.presentation

import androidx.compose.runtime.DisposableEffectResult
import com.tencent.trtc.TRTCCloud

internal class PreviewStopEffect(
    private val enabled: Boolean,
    private val cloud: TRTCCloud,
    private val onStopped: (TRTCCloud) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        if (enabled) {
            cloud.stopLocalPreview()
            onStopped(cloud)
        }
    }
}
