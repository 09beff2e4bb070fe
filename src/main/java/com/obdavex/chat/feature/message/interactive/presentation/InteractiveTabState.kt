/*
 * Holds the paging state of one tab: the loaded messages, separate flags for the first load,
 * refresh and append, and the page reached. hasMore defaults to true.
 */
package com.obdavex.chat.feature.message.interactive.presentation

import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessage

data class InteractiveTabState(
    val messages: List<InteractiveMessage> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    val page: Int = 0,
    val appendFailed: Boolean = false,
)
