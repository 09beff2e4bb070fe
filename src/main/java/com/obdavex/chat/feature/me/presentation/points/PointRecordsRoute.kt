/*
 * Composable entry point that obtains the records ViewModel from Hilt, collects its state and
 * hands that state and the ViewModel's load and retry methods to PointRecordsScreen.
 */
package com.obdavex.chat.feature.me.presentation.points

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun PointRecordsRoute(
    onBack: () -> Unit,
    viewModel: PointRecordsViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state is not collected while the screen is stopped.
    val state by viewModel.state.collectAsStateWithLifecycle()

    PointRecordsScreen(
        state = state,
        onBack = onBack,
        onRetryInitial = viewModel::retryInitial,
        onLoadMore = viewModel::loadMore,
        onRetryAppend = viewModel::retryAppend
    )
}
