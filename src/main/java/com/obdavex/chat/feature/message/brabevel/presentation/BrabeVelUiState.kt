package com.obdavex.chat.feature.message.brabevel.presentation

import model.SeenMeUser

data class BrabeVelUiState(
    val usersList: List<SeenMeUser> = emptyList(),
    val isExclusiveVip: Boolean = false,
    val isInitialLoading: Boolean = true,
    val refreshing: Boolean = false,
    val loadingMore: Boolean = false,
    val hasMore: Boolean = false,
    val appendFailed: Boolean = false,
    val page: Int = 0,
)
