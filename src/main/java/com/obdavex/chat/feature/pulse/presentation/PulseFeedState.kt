/*
 * Holds one feed's posts plus separate loading flags and errors for the first load, refresh and
 * append.
 */
package com.obdavex.chat.feature.pulse.presentation

import app.pulse.PulsePost

/** 單一 Feed 的狀態 */
data class PulseFeedState(
    val items: List<PulsePost> = emptyList(),
    val isInitialLoading: Boolean = false,
    /** 是否已完成首次載入 */
    val hasCompletedInitialLoad: Boolean = false,
    val isRefreshing: Boolean = false,
    val isAppending: Boolean = false,
    val initialError: PulseError? = null,
    val refreshError: PulseError? = null,
    val appendError: PulseError? = null,
    val canAppend: Boolean = true,
) {
    /**
     * True before any load has finished, so a fresh default state reads as loading.
     */
    val isInitialLoadingOrIncomplete: Boolean
        get() = isInitialLoading || !hasCompletedInitialLoad
}
