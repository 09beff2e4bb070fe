/*
 * Renders the grid cell at an index as a full-width post card, and passes a click handler only
 * when one was given.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.pulse.PulsePost

class PostItemContent(
    private val posts: List<PulsePost>,
    private val onPostClick: ((PulsePost) -> Unit)?,
) {
    @Composable
    fun Content(scope: LazyStaggeredGridItemScope, index: Int) {
        // The index must lie within posts, or the list access throws.
        val post = posts[index]
        PulsePostCard(
            post = post,
            onClick = if (onPostClick == null) {
                null
            } else {
                // Remembered by handler and post, so the same lambda is reused across
                // recompositions until either of them changes.
                remember(onPostClick, post) {
                    {
                        onPostClick(post)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
