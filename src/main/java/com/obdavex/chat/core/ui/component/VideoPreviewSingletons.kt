/*
 * Holds a single composable lambda, run inside an AnimatedVisibilityScope, that fills all the
 * available space with a box coloured SCRIM_COLOR_VALUE. Because the lambda is a val on an object,
 * every caller gets the same instance.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object VideoPreviewSingletons {
    // Full-size scrim shown while the animated overlay is visible.
    val scrim: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(color = SCRIM_COLOR_VALUE)
        )
    }
}
