/*
 * Immutable snapshot of the points record list. Its defaults describe a first load in progress,
 * with no items, no error and appending allowed.
 */
package com.obdavex.chat.feature.me.presentation.points

import app.me.wallet.PointRecord

data class PointRecordsUiState(
    val items: List<PointRecord> = emptyList(),
    val isInitialLoading: Boolean = true,
    val initialError: PointRecordsError? = null,
    val isAppending: Boolean = false,
    val appendFailed: Boolean = false,
    val canAppend: Boolean = true,
)
