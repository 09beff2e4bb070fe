/*
 * Shows a bottom sheet over a dimmed full-screen scrim, both shown or hidden by state.isVisible
 * and animated separately so the scrim fades while the sheet slides. The outer composable measures
 * the available space, and the sheet's height cap is derived from it. Tapping the scrim calls
 * onDismiss unless a save is in progress, while taps inside the sheet do not reach the scrim.
 */
package com.obdavex.chat.feature.match.presentation.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MatchFilterOverlay(
    state: MatchFilterUiState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        overlayBoxContent(
            state = state,
            onDismiss = onDismiss,
            content = content
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.overlayBoxContent(
    state: MatchFilterUiState,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // maxHeight here is the measured Dp bound from the constraints scope, not the package's height
    // constant; for an 800.dp box the sheet is capped at 656.dp.
    val sheetMaxHeight = maxHeight * 0.82f

    AnimatedVisibility(
        visible = state.isVisible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        scrimLayer(state = state, onDismiss = onDismiss)
    }

    AnimatedVisibility(
        visible = state.isVisible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        sheetContent(
            sheetHeight = sheetMaxHeight,
            content = content,
        )
    }
}

@Composable
private fun AnimatedVisibilityScope.scrimLayer(
    state: MatchFilterUiState,
    onDismiss: () -> Unit,
) {
    // Remembered so the same source survives recomposition; with indication set to null the scrim
    // shows no ripple when tapped.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Dismissal is blocked while state.isSaving is true, so the overlay stays open
                // until saving finishes.
                if (!state.isSaving) onDismiss()
            },
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black.copy(alpha = 0.45f),
        ) {}
    }
}

@Composable
private fun AnimatedVisibilityScope.sheetContent(
    sheetHeight: Dp,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = sheetHeight)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // consume click
            },
        shape = shape,
        color = Color.White,
        shadowElevation = 8.dp,
    ) {
        content()
    }
}
