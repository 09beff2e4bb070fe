/*
 * Connects a topic screen to its view model: it collects the model's state, passes the title to
 * the model, reacts to navigation results about posts, and forwards screen events to the model or
 * to the caller. The join and open-post handlers read the latest loaded topic from state.
 */
package com.obdavex.chat.feature.pulse.presentation.topic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.pulse.PulseTopicPostPublishedResult
import app.pulse.PulseTopicPostsUpdatedResult
import com.obdavex.chat.core.navigation.NavigationResultEffect

@Composable
fun PulseTopicRoute(
    title: String,
    onBack: () -> Unit,
    onJoinTopic: (String) -> Unit,
    onOpenTopic: (String) -> Unit,
    onOpenPost: (String, String) -> Unit,
    model: PulseTopicViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    // Keyed on title, so the model gets the title again only when a different one arrives.
    LaunchedEffect(title) {
        model.updateTitle(title)
    }
    // Results for other topics are ignored; a newly published post triggers a full refresh.
    NavigationResultEffect(PulseTopicPostPublishedResult::class) { result ->
        if (result.topicTitle == title) {
            model.refresh()
        }
    }
    // Edits to existing posts are handed to the model as updates instead of reloading.
    NavigationResultEffect(PulseTopicPostsUpdatedResult::class) { result ->
        if (result.topicTitle == title) {
            model.applyUpdates(result.updates)
        }
    }
    PulseTopicScreen(
        state = state,
        onBack = onBack,
        onRetryInitial = model::retryInitial,
        onLoadMore = model::loadMore,
        onRetryAppend = model::retryAppend,
        onJoinTopic = {
            state.topic?.title?.takeIf { topicTitle -> topicTitle.isNotBlank() }?.let(onJoinTopic)
        },
        onOpenTopic = onOpenTopic,
        onOpenPost = { postId ->
            state.topic?.titleKey?.let { topicTitle ->
                onOpenPost(postId, topicTitle)
            }
        },
    )
}
