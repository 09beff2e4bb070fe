/*
 * Screen state for the notice list; a fresh default starts with initial loading under way.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import notice.NoticeEntry

data class SystemNoticeUiState(
    val notices: List<NoticeEntry> = emptyList(),
    val isInitialLoading: Boolean = true,
    val isLoadingOlder: Boolean = false
)
