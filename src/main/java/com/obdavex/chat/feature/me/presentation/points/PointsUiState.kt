/*
 * Holds the points screen's state: the loaded summary, the chosen exchange amount, and flags for
 * loading, refreshing, exchanging and load failure.
 */
package com.obdavex.chat.feature.me.presentation.points

import app.me.wallet.PointsSummary

data class PointsUiState(
    val summary: PointsSummary? = null,
    val selectedPoints: Int? = null,
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isExchanging: Boolean = false,
    val loadFailed: Boolean = false,
)
