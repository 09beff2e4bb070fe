/*
 * Renders the post at a grid index as a ProfilePostCard, setting its tag and name click from the
 * tab, UI state and callback.
 */
package com.obdavex.chat.feature.profile.presentation

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obdavex.chat.feature.profile.model.ProfileTab
import app.profile.ProfilePost
import postcard.ProfilePostCard

internal class ProfileStaggeredItemContent(
    private val posts: List<ProfilePost>,
    private val tab: ProfileTab,
    private val uiState: ProfileUiState,
    private val onName: ((String) -> Unit)?
) {
    @Composable
    fun itemContent(item: LazyStaggeredGridItemScope, index: Int) {
        val post = posts[index]
        // Tags appear only on the user's own Published tab.
        val shouldShowTag = tab == ProfileTab.Published && uiState.isSelf
        // Without onName the card gets no click action, and remember keeps one action per callback
        // and post across recompositions.
        val nameAction = onName?.let { action ->
            remember(action, post) { ProfileNameAction(action, post) }
        }
        ProfilePostCard(
            post = post,
            shouldShowTag = shouldShowTag,
            onNameClick = nameAction
        )
    }
}
