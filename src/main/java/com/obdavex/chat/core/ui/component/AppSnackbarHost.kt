package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The modifier is passed through WindowInsetsPadding_androidKt.v first, then r.
 */
@Composable
fun AppSnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    SnackbarHost(
        hostState = hostState,
        modifier = WindowInsetsPadding_androidKt.r(WindowInsetsPadding_androidKt.v(modifier))
    )
}
