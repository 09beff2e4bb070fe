package com.obdavex.chat.feature.message.brabevel.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun BrabeVelRoute(
    onBack: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenVip: () -> Unit,
    model: BrabeVelViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    BrabeVelScreen(
        state = state,
        onBack = onBack,
        onRefresh = model::refresh,
        onLoadMore = model::loadMore,
        onRetryLoadMore = model::retryLoadMore,
        onOpenProfile = onOpenProfile,
        onOpenVip = onOpenVip,
    )
}
