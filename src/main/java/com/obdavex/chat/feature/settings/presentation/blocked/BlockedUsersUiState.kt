/*
 * Immutable screen state whose defaults mean no items yet, first load running, no failures,
 * further pages allowed and no unblock pending.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

data class BlockedUsersUiState(
    val items: List<BlockedUserItem> = emptyList(),
    val isInitialLoading: Boolean = true,
    val initialLoadFailed: Boolean = false,
    val isAppending: Boolean = false,
    val appendFailed: Boolean = false,
    val canAppend: Boolean = true,
    val pendingUnblock: BlockedUserItem? = null,
    val isUnblocking: Boolean = false,
)
