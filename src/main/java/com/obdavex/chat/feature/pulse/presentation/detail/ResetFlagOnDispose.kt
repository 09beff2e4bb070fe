/*
 * Calls onReset(false) when this composable leaves composition. The Unit key stops recomposition
 * from restarting the effect.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
private fun ResetFlagOnDispose(onReset: (Boolean) -> Unit) {
    DisposableEffect(Unit) {
        onDispose { onReset(false) }
    }
}
