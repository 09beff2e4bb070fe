/*
 * Silences the incoming-call ringtone and vibrator when its Compose disposable effect ends.
 */
package com.obdavex.chat.feature.message.call.presentation

import android.media.Ringtone
import android.os.Vibrator
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class AlertDisposer(
    private val scope: DisposableEffectScope,
    private val ringtone: Ringtone?,
    private val vibrator: Vibrator?
) : DisposableEffectResult {
    override fun dispose() {
        // Separate runCatching blocks ensure a ringtone failure still lets vibration cancel.
        runCatching { ringtone?.stop() }
        runCatching { vibrator?.cancel() }
    }
}
