/*
 * Holds an animated-visibility overlay that fills its area with 40%-opacity black and draws
 * nothing inside.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object MatchPopupOverlayComposables {
    /** 铺满浮层的半透明黑色遮罩。 */
    val overlayContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black.copy(alpha = 0.4f),
        ) {
            // Read only when the overlay composes, after the object has initialized the property
            // declared below.
            emptyContent()
        }
    }

    val emptyContent: @Composable () -> Unit = {}
}
