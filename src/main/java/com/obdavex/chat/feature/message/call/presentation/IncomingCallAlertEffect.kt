/*
 * Rings and vibrates for an incoming call while the composable stays in composition.
 * DisposableEffect, keyed on the context, starts the default ringtone and a repeating vibration.
 * It then returns an AlertDisposer that stops both when the effect leaves composition or the
 * context changes.
 */
package com.obdavex.chat.feature.message.call.presentation

import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext

@Composable
fun IncomingCallAlertEffect() {
    val context = LocalContext.current
    DisposableEffect(context) {
        playIncomingAlert(context, this)
    }
}

private fun playIncomingAlert(
    context: Context,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // A missing ringtone or a play failure yields null instead of crashing.
    val ringtone = runCatching {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        RingtoneManager.getRingtone(context, uri)?.apply { play() }
    }.getOrNull()
    // Android 12 and later get the vibrator through VibratorManager; older versions use the
    // deprecated Vibrator service.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.getSystemService(VibratorManager::class.java)?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Vibrator::class.java)
    }
    runCatching {
        // Waveform repeats from index 0 until the vibrator is cancelled
        val pattern = longArrayOf(0, 700, 500)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(pattern, 0)
        }
    }
    // Passes the started ringtone and vibrator on so that disposal can stop them.
    return AlertDisposer(scope, ringtone, vibrator)
}
