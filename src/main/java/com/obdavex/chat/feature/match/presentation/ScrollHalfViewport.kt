/*
 * Animates a lazy list forward by half its viewport height, such as 400 px for an 800 px viewport,
 * and a zero height counts as 1.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollHalfViewport(
    listState: LazyListState
) {
    listState.animateScrollBy(listState.layoutInfo.viewportSize.height.coerceAtLeast(1).toFloat() / 2f)
}
