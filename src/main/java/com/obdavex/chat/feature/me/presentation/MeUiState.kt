/*
 * Immutable snapshot of the Me screen that keeps first-load and refresh progress and errors apart.
 */
package com.obdavex.chat.feature.me.presentation

import app.me.wallet.MeProfile

data class MeUiState(
    val profile: MeProfile? = null,
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val initialError: MeErrorType? = null,
    val refreshError: MeErrorType? = null,
) {
    /**
     * False whenever profile is null.
     */
    val hasContent: Boolean
        get() = profile?.hasContent == true
}
